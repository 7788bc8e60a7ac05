/*
 * Column header button that drops chips into its column and starts the win checks there.
 * cellbottom must be assigned before any method is called. Each method forwards to that cell, and
 * the checks pass startColumn true so that horizontal and diagonal walks also step down through
 * the rows below.
 */
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class JButtonList extends JButton {

    public int col = -1;
    /**
     * Despite its name, this is the column's top cell; chips and checks enter the grid here.
     */
    public Cell cellbottom = null;

    public JButtonList(String caption, int col) {
        super(caption);
        this.col = col;
        setBorder(new TitledBorder(LineBorder.createBlackLineBorder()));
    }

    public void click(Color color) {
        playgame(color);
    }

    public void playgame(Color color) {
        System.out.println("bn: " + col);
        cellbottom.click(color);
    }

    public NumbersPlayerChips checkVertical() {
        System.out.println("vertical start");
        NumbersPlayerChips np = cellbottom.checkVertical();
        System.out.println("vertical ende");
        return np;
    }

    public NumbersPlayerChips checkHorizontal() {
        System.out.println("Horizontal start");
        NumbersPlayerChips np = cellbottom.checkHorizontal(true);
        System.out.println("Horizontal ende");
        return np;
    }

    public NumbersPlayerChips checkDiagonale1() {
        System.out.println("Diagonal1 start");
        NumbersPlayerChips np = cellbottom.checkDiagonals1(true);
        System.out.println("Diagonal1 ende");
        return np;
    }

    public NumbersPlayerChips checkDiagonale2() {
        System.out.println("Diagonal2 start");
        NumbersPlayerChips np = cellbottom.checkDiagonals2(true);
        System.out.println("Diagonal2 ende");
        return np;
    }
}
