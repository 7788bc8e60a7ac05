/*
 * One board square that is also a node in a linked grid, with links to its neighbours below,
 * right, below-left and below-right that the board builder sets. A drop walks down the below links
 * and colours the lowest free cell. Win checks recurse along one link direction to the end of a
 * line, then add each cell's colour to a NumbersPlayerChips tally on the way back. Colours are
 * compared with ==, so backgroundColor must hold the Color.WHITE, RED or BLUE constants
 * themselves.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class Cell extends JPanel {

    public int col = -1;
    public int row = -1;

    /**
     * Neighbour links stay null at the board edge, and are null until the board builder assigns
     * them.
     */
    public Cell cellbottom = null;
    public Cell cellright = null;
    public Cell cellbottomleft = null;
    public Cell cellbottomright = null;

    /**
     * WHITE means empty; otherwise it holds the colour of the player whose chip sits here.
     */
    public Color backgroundColor = Color.WHITE;

    public Cell(int row, int col) {
        this.col = col;
        this.row = row;
        setBackground(backgroundColor);
        TitledBorder tb = new TitledBorder(LineBorder.createBlackLineBorder());
        setBorder(tb);
        // The label reads row*100+col, so row 2, column 3 shows "203".
        add(new JLabel(Integer.toString(row * 100 + col)));
    }

    @Override
    public String toString() {
        return "row: " + this.row + "  col: " + this.col;
    }

    public void click(Color color) {
        System.out.println("bn (game): " + col);
        playgame(color);
    }

    /**
     * The walk moves down while the cell below is empty, so the chip lands on the lowest free
     * cell. If it stops on an occupied cell, checkActuallCell shows an error instead of
     * overwriting the chip.
     */
    public void playgame(Color color) {
        System.out.println("game cell: row: " + this.row + "  col: " + this.col);
        if (cellbottom != null) {
            if (cellbottom.backgroundColor == Color.WHITE) {
                cellbottom.click(color);
            } else {
                checkActuallCell(color);
            }
        } else {
            checkActuallCell(color);
        }
    }

    /**
     * Only an empty cell takes the colour; an occupied cell is left unchanged.
     */
    private void checkActuallCell(Color color) {
        if (backgroundColor == Color.WHITE) {
            backgroundColor = color;
            setBackground(backgroundColor);
            // DEBUG
            System.out.println("   set cell with color: row: " + this.row + "  col: " + this.col);
        } else {
            Basis.ErrorMsgBox("The cell has a player chip\nrow: " + this.row + "  col: " + this.col, "Fehler");
        }
    }

    /**
     * Adds this cell's colour to the tally; any colour object other than the three constants falls
     * into the error branch.
     */
    private void addColor(NumbersPlayerChips numbers) {
        System.out.println("addColor: row:" +row + "   col:" + col);
        if (backgroundColor == Color.RED) {
            numbers.incRed();
        } else if (backgroundColor == Color.BLUE) {
            numbers.incBlue();
        } else if (backgroundColor == Color.WHITE) {
            numbers.incWhite();
        } else {
            Basis.ErrorMsgBox("Falscher else Fall, checkVertical", "Error");
        }
    }

    /**
     * Recurses to the bottom cell first, which creates the tally, so colours are added from the
     * bottom up to this cell.
     */
    public NumbersPlayerChips checkVertical() {
        NumbersPlayerChips numbers;
        if (cellbottom != null) {
            numbers = cellbottom.checkVertical();
        } else {
            numbers = new NumbersPlayerChips();
        }
        addColor(numbers);
        return numbers;
    }

    /**
     * Colours are added from the rightmost cell back to this one. Only the start column moves on
     * to the row below, and only while neither count has reached 4. For example, with a red four
     * in row 2, rows 0 and 1 fall through and row 2's tally is passed back unchanged.
     */
    public NumbersPlayerChips checkHorizontal(boolean startColumn) {
        NumbersPlayerChips numbers = new NumbersPlayerChips();
        if (cellright != null) {
            // The tally counts unbroken runs, so only four in a line reach 4.
            numbers = cellright.checkHorizontal(false);
            addColor(numbers);
            if (numbers.getRed() < 4 && numbers.getBlue() < 4) {
                if (startColumn) {
                    if (cellbottom != null) {
                        numbers = cellbottom.checkHorizontal(true);
                    }
                }
            }
        } else {
            // The rightmost cell starts a fresh tally.
            numbers = new NumbersPlayerChips();
            addColor(numbers);
        }
        return numbers;
    }

    /**
     * Same scheme along down-right diagonals, starting one per row in the caller's column.
     */
    public NumbersPlayerChips checkDiagonals1(boolean startColumn) {
        NumbersPlayerChips numbers = new NumbersPlayerChips();
        if (cellbottomright != null) {
            numbers = cellbottomright.checkDiagonals1(false);
            addColor(numbers);
            if (numbers.getRed() < 4 && numbers.getBlue() < 4) {
                if (startColumn) {
                    if (cellbottom != null) {
                        numbers = cellbottom.checkDiagonals1(true);
                    }
                }
            }
        } else {
            numbers = new NumbersPlayerChips();
            addColor(numbers);
        }
        return numbers;
    }

    /**
     * Same scheme along down-left diagonals, starting one per row in the caller's column.
     */
    public NumbersPlayerChips checkDiagonals2(boolean startColumn) {
        NumbersPlayerChips numbers = new NumbersPlayerChips();
        if (cellbottomleft != null) {
            numbers = cellbottomleft.checkDiagonals2(false);
            addColor(numbers);
            if (numbers.getRed() < 4 && numbers.getBlue() < 4) {
                if (startColumn) {
                    if (cellbottom != null) {
                        numbers = cellbottom.checkDiagonals2(true);
                    }
                }
            }
        } else {
            numbers = new NumbersPlayerChips();
            addColor(numbers);
        }
        return numbers;
    }
}
