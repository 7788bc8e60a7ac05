/*
 * Static helpers that show a modal dialog with a single default option, styled either as
 * information or as an error.
 */
import javax.swing.JOptionPane;

public class Basis {

    public static void Messagebox(String message, String title) {
        JOptionPane.showConfirmDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void ErrorMsgBox(String message, String title) {
        JOptionPane.showConfirmDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
}
