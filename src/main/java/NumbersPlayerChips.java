/**
 * Tally of one line of cells, handed in one after the other: for each colour the longest unbroken
 * run so far; a chip of the other colour or a white cell ends a run.
 */
public class NumbersPlayerChips {

    private int runRed = 0;
    private int runBlue = 0;
    private int red = 0;
    private int blue = 0;

    public void incRed() {
        runRed++;
        runBlue = 0;
        // red only grows, so a shorter later run never lowers it; e.g. R R B R leaves red at 2 and
        // runRed at 1.
        red = Math.max(red, runRed);
    }

    public void incBlue() {
        runBlue++;
        runRed = 0;
        blue = Math.max(blue, runBlue);
    }

    public void incWhite() {
        runRed = 0;
        runBlue = 0;
    }

    public int getRed() {
        return red;
    }

    public int getBlue() {
        return blue;
    }
}
