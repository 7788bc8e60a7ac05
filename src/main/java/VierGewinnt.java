/*
 * Game window for a connect-four board of chosen size, with this frame as listener for every
 * button. The top bar builds a new board of header buttons over a grid of linked Cells. Each
 * header click drops the current player's chip and swaps players only if a chip was placed. It
 * then repaints, runs the win checks and recolours the bar for the next player. A win disables the
 * header buttons until a new board is created.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class VierGewinnt extends JFrame implements ActionListener {

    /**
     * A compile-time constant, which lets it serve as a case label in actionPerformed's switch.
     */
    private final String ACTION = "creategame";

    private JPanel panelMaingame = null;
    private int numberCols = -1;
    private int numberRows = -1;

    private JPanel panelBn = null;
    private JLabel label1;
    private JLabel label2;
    private JSpinner spNumberColumns = null;
    private JSpinner spNumberRows = null;

    JButtonList[] buttonList = null;

    /**
     * WHITE until createGame sets RED; after that it alternates between RED and BLUE.
     */
    Color colorPlayer = Color.WHITE;

    public VierGewinnt() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        setTitle("Vier gewinnt");
        setSize(770, 600);
        setLocation(10, 10);

        setGUI();

        setVisible(true);
    }

    private void setGUI() {
        setLayout(new BorderLayout());

        panelBn = new JPanel();
        panelBn.setLayout(new FlowLayout());
        add(panelBn, BorderLayout.NORTH);

        label1 = new JLabel("Columns");
        panelBn.add(label1);

        // Starts at 5 with range 4 to 20, so each side is always long enough for a line of four.
        SpinnerNumberModel model1 = new SpinnerNumberModel(5, 4, 20, 1);
        spNumberColumns = new JSpinner(model1);
        panelBn.add(spNumberColumns);

        label2 = new JLabel("Rows");
        panelBn.add(label2);

        SpinnerNumberModel model2 = new SpinnerNumberModel(5, 4, 20, 1);
        spNumberRows = new JSpinner(model2);
        panelBn.add(spNumberRows);

        JPanel pn = new JPanel();
        pn.setPreferredSize(new Dimension(30, 10));
        panelBn.add(pn);

        addButton(panelBn, "creategame", ACTION);

        panelMaingame = new JPanel();
        panelMaingame.setBackground(Color.gray);
        panelMaingame.setLayout(new BorderLayout());
        add(panelMaingame, BorderLayout.CENTER);

        setFonts(panelBn, 16);
    }

    private void addButton(JPanel panelBn, String caption, String command) {
        JButton bn = new JButton(caption);
        panelBn.add(bn);
        bn.setActionCommand(command);
        bn.addActionListener(this);
    }

    /**
     * Recurses into nested panels and sets bold Arial on every other component.
     */
    private void setFonts(Container cont, int size) {
        Component c;
        for (int i = 0; i < cont.getComponentCount(); i++) {
            c = cont.getComponent(i);
            if (c instanceof JPanel) {
                setFonts((JPanel) c, size);
            } else {
                c.setFont(new Font("Arial", Font.BOLD, size));
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case ACTION:
                createGame();
                break;
            default:
                if (e.getSource() instanceof JButtonList) {
                    JButtonList bn = (JButtonList) e.getSource();
                    // Read before the click: if the top cell is already coloured, the drop fails
                    // and no chip is placed.
                    boolean columnFull = bn.cellbottom.backgroundColor != Color.WHITE;
                    bn.click(colorPlayer);
                    // Player switches only when a chip was placed; a full column keeps the turn.
                    if (!columnFull) {
                        if (colorPlayer == Color.RED) {
                            colorPlayer = Color.BLUE;
                        } else {
                            colorPlayer = Color.RED;
                        }
                    }
                    // Forces an immediate repaint so the new chip is visible before checkGame may
                    // open a modal win dialog.
                    paintAll(getGraphics());
                    checkGame();
                    // Shows the colour of the player who moves next, since the swap has already
                    // happened.
                    setButtonBarBackgroundColor(colorPlayer);
                }
                else{
                   Basis.ErrorMsgBox("Wrong case in ActionListener", "Error");
                }
        }
    }

    private void setButtonBarBackgroundColor(Color color) {
        panelBn.setBackground(color);
        // XOR with 0xFFFFFF inverts each RGB channel so the labels stay readable: red (255,0,0)
        // becomes (0,255,255), and blue becomes (255,255,0).
        Color c = new Color(color.getRGB() ^ 0xFFFFFF);
        label1.setForeground(c);
        label2.setForeground(c);
    }

    private void clearGames() {
        createGame();
    }

    private void createGame() {
        colorPlayer = Color.RED;
        setButtonBarBackgroundColor(colorPlayer);

        numberCols = (Integer) spNumberColumns.getValue();
        numberRows = (Integer) spNumberRows.getValue();

        JPanel panelgame = new JPanel();
        // The extra grid row holds the header buttons; GridLayout fills row by row, so the cells
        // follow in row-major order.
        panelgame.setLayout(new GridLayout(numberRows + 1, numberCols));

        buttonList = new JButtonList[numberCols];

        for (int col = 0; col < numberCols; col++) {
            buttonList[col] = new JButtonList(Integer.toString(col + 1), col);
            buttonList[col].setFont(new Font("Arial", Font.BOLD, 20));
            panelgame.add(buttonList[col]);
            buttonList[col].setActionCommand("bn" + col);
            buttonList[col].addActionListener(this);
        }

        // cellsPrevious holds the row above and cells holds the row being built; they swap after
        // each row.
        Cell[] cellsPrevious = new Cell[numberCols];
        Cell[] cells = new Cell[numberCols];

        for (int row = 0; row < numberRows; row++) {
            for (int col = 0; col < numberCols; col++) {
                Cell cell = new Cell(row, col);
                panelgame.add(cell);

                if (row == 0) {
                    buttonList[col].cellbottom = cell;
                } else {
                    // Each new cell becomes the below neighbour of the cell above it, the
                    // below-right neighbour of the cell above-left and the below-left neighbour of
                    // the cell above-right. For example, cell (1,2) is linked from (0,2), (0,1)
                    // and (0,3).
                    cellsPrevious[col].cellbottom = cell;
                    if (col > 0) {
                        cellsPrevious[col - 1].cellbottomright = cell;
                    }
                    if (col < numberCols - 1) {
                        cellsPrevious[col + 1].cellbottomleft = cell;
                    }
                }

                // The left neighbour in the same row links right to this cell; column 0 has no
                // left neighbour.
                if (col > 0) {
                    cells[col - 1].cellright = cell;
                }
                cells[col] = cell;
            }
            cellsPrevious = cells;
            cells = new Cell[numberCols];
        }

        panelMaingame.removeAll();
        panelMaingame.add(panelgame, BorderLayout.CENTER);

        paintAll(getGraphics());
    }

    /**
     * Red is checked first; on a count of 4 or more this disables the header buttons, names the
     * winner and returns true.
     */
    private boolean checkCount(String caption, NumbersPlayerChips numbers) {
        if (numbers.getRed() >= 4) {
            disableButtons();
            Basis.Messagebox("Gewonnen hat der rote Spieler", caption);
            return true;
        } else if (numbers.getBlue() >= 4) {
            disableButtons();
            Basis.Messagebox("Gewonnen hat der blaue Spieler", caption);
            return true;
        }
        return false;
    }

    private void disableButtons() {
        for (int col = 0; col < numberCols; col++) {
            buttonList[col].setEnabled(false);
        }
    }

    /**
     * Stops at the first win, checking every column vertically, then the rows, then both diagonal
     * directions from each column.
     */
    private void checkGame() {
        for (JButtonList bn : buttonList) {
            NumbersPlayerChips numbers = bn.checkVertical();
            if (checkCount("Gewonnen Spalte", numbers)) {
                return;
            }
        }

        // One walk from column 0 covers every row, because the start column steps down row by row.
        JButtonList bnHorizontal = buttonList[0];
        NumbersPlayerChips numbers = bnHorizontal.checkHorizontal();

        if (checkCount("Gewonnen Zeile", numbers)) {
            numbers = bnHorizontal.checkHorizontal();
            return;
        }

        // A walk covers the diagonals that start in its column's top cell and below it, so every
        // column is walked in both directions.
        for (JButtonList bnDiagonal1 : buttonList) {
            numbers = bnDiagonal1.checkDiagonale1();
            if (checkCount("Gewonnen 1. Diagonale", numbers)) {
                numbers = bnDiagonal1.checkDiagonale1();
                return;
            }
        }

        for (JButtonList bnDiagonal2 : buttonList) {
            numbers = bnDiagonal2.checkDiagonale2();
            if (checkCount("Gewonnen 2. Diagonale", numbers)) {
                numbers = bnDiagonal2.checkDiagonale2();
                return;
            }
        }
    }

    public static void main(String[] args) {

        new VierGewinnt();
    }

}
