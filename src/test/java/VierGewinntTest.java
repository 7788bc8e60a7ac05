/*
 * Drives the Vier Gewinnt Swing frame end to end. Each test starts the program through main, takes
 * the showing frame, builds a board by setting the two spinners and clicking creategame, and plays
 * moves by clicking column buttons on the event thread. A 20 ms timer runs alongside and closes
 * every showing dialog, recording its title and message in boxes. This keeps win and error boxes
 * from blocking the clicks and lets tests assert on them as a list. Board state is read back by
 * following each column's cells from its button down, top to bottom.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays the frame as main creates it; a timer closes each modal box and notes "title: message".
 */
public class VierGewinntTest {

    private VierGewinnt frame;
    private final List<String> boxes = new ArrayList<>();
    /**
     * A Swing timer fires on the event thread. While a modal dialog opened inside doClick is
     * showing, its nested event loop still runs this timer, so the dialog is closed and the
     * waiting invokeAndWait can return. Any dialog without a JOptionPane would make get(0) throw.
     */
    private final Timer closer = new Timer(20, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                boxes.add(((JDialog) w).getTitle() + ": " + find(w, JOptionPane.class).get(0).getMessage());
                w.dispose();
            }
        }
    });

    @BeforeEach
    public void start() {
        VierGewinnt.main(new String[0]);
        // Frame.getFrames also returns frames disposed by earlier tests, so only a showing
        // VierGewinnt is taken.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof VierGewinnt && f.isShowing()) {
                frame = (VierGewinnt) f;
            }
        }
        closer.start();
    }

    @AfterEach
    public void stop() throws Exception {
        closer.stop();
        // The timer is stopped first, so it cannot record dialogs while the frame is torn down.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Searches depth first; a component that matches the type is not searched for nested matches.
     */
    private static <T> List<T> find(Container cont, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : cont.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private JButton bnCreate() {
        return find(frame, JButton.class).stream().filter(b -> b.getText().equals("creategame")).findFirst().get();
    }

    /**
     * The first spinner sets the column count and the second the row count;
     * newGameHasChosenSizeWithRedOnTurn checks this by expecting 7 buttons for newGame(7, 6).
     */
    private void newGame(int cols, int rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<JSpinner> spinners = find(frame, JSpinner.class);
            spinners.get(0).setValue(cols);
            spinners.get(1).setValue(rows);
            bnCreate().doClick();
        });
    }

    /**
     * Each move gets its own invokeAndWait, so one move and any dialog it raises are finished
     * before the next click.
     */
    private void click(int... cols) throws Exception {
        for (int col : cols) {
            SwingUtilities.invokeAndWait(() -> frame.buttonList[col].doClick());
        }
    }

    /** The column from top to bottom: R, B, or . for white. */
    private String column(int col) {
        StringBuilder sb = new StringBuilder();
        // Starts at the button's cellbottom, so the button itself is not counted: with 5 rows the
        // string has 5 characters.
        for (Cell c = frame.buttonList[col].cellbottom; c != null; c = c.cellbottom) {
            sb.append(c.backgroundColor == Color.RED ? 'R' : c.backgroundColor == Color.BLUE ? 'B' : '.');
        }
        return sb.toString();
    }

    private void assertOnTurn(Color color) {
        assertEquals(color, frame.colorPlayer);
        // The player whose turn it is is also shown as the background of the creategame button's
        // parent.
        assertEquals(color, bnCreate().getParent().getBackground());
    }

    private void assertButtonsEnabled(boolean enabled) {
        for (JButtonList bn : frame.buttonList) {
            assertEquals(enabled, bn.isEnabled());
        }
    }

    @Test
    public void newGameHasChosenSizeWithRedOnTurn() throws Exception {
        newGame(7, 6);
        assertEquals(7, find(frame, JButtonList.class).size());
        for (int col = 0; col < 7; col++) {
            assertEquals("......", column(col));
        }
        assertOnTurn(Color.RED);
    }

    @Test
    public void chipsLandOnLowestFreeCellInTurn() throws Exception {
        newGame(5, 5);
        click(2, 2, 3);
        assertEquals("...BR", column(2));
        assertEquals("....R", column(3));
        assertOnTurn(Color.BLUE);
        assertEquals(List.of(), boxes);
    }

    @Test
    public void fourInAColumnWinsAndLocksButtonsUntilNewGame() throws Exception {
        newGame(5, 5);
        // Red and blue alternate, so red stacks three chips in column 0 and blue three in column
        // 1; the next click on 0 is red's fourth.
        click(0, 1, 0, 1, 0, 1);
        assertButtonsEnabled(true);
        click(0);
        assertEquals(List.of("Gewonnen Spalte: Gewonnen hat der rote Spieler"), boxes);
        assertButtonsEnabled(false);

        newGame(4, 5);
        assertButtonsEnabled(true);
        assertEquals(".....", column(3));
        assertOnTurn(Color.RED);
    }

    @Test
    public void fourInARowWinButNotWithAGap() throws Exception {
        newGame(5, 5);
        click(0, 2, 1, 0, 3, 1, 4);
        assertEquals("RRBRR", "" + column(0).charAt(4) + column(1).charAt(4) + column(2).charAt(4)
                + column(3).charAt(4) + column(4).charAt(4));
        assertEquals(List.of(), boxes);
        // Blue plays 2 and then 3 and fills the second row from the bottom in columns 0 to 3,
        // while red's 4 is a second chip in column 4.
        click(2, 4, 3);
        assertEquals(List.of("Gewonnen Zeile: Gewonnen hat der blaue Spieler"), boxes);
    }

    @Test
    public void diagonalWinsAwayFromFirstAndLastColumn() throws Exception {
        newGame(7, 6);
        // Red on (5,0) (4,1) (2,3) (1,4), a down-left line from the top of column 5, is no win
        // while (3,2) is empty; red wins by filling it.
        click(0, 3, 1, 3, 1, 3, 2, 4, 4, 4, 3, 4, 4, 2);
        assertEquals(List.of(), boxes);
        click(2);
        assertEquals(List.of("Gewonnen 2. Diagonale: Gewonnen hat der rote Spieler"), boxes);
        // boxes is never cleared between games, so the second assertion lists both wins.
        newGame(7, 6);
        // Red on (2,3) (3,4) (4,5) (5,6), a down-right line from the top of column 1.
        click(6, 5, 4, 3, 5, 4, 3, 3, 4, 0, 3);
        assertEquals(List.of("Gewonnen 2. Diagonale: Gewonnen hat der rote Spieler",
                "Gewonnen 1. Diagonale: Gewonnen hat der rote Spieler"), boxes);
    }

    @Test
    public void fullColumnShowsErrorPlacesNoChipAndKeepsTurn() throws Exception {
        newGame(4, 8);
        // Four red chips apart in one column are no win.
        click(0, 0, 0, 0, 0, 0, 0, 0);
        // With 8 rows, column 0 is full after eight alternating chips, so this ninth click is
        // red's move and it is refused.
        click(0);
        assertEquals(1, boxes.size());
        // Only the start of the message is compared.
        assertTrue(boxes.get(0).startsWith("Fehler: The cell has a player chip"), boxes.get(0));
        assertEquals("BRBRBRBR", column(0));
        assertOnTurn(Color.RED);
        click(1);
        assertEquals(".......R", column(1));
    }
}
