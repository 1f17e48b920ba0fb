/*
 * Shows a teacher timetable from a Tvarka object as fixed-width text in a scrollable monospaced
 * text area. TvarkaModified, also reached through TvarkaChanged, sizes a grid of Field cells from
 * the Tvarka counts and runs FieldsFill, FieldsAlign and FieldsToString on it in that order. Those
 * steps create header and teacher-row cells, pad each cell to its column width, and join the cells
 * into lines. The grid and its sizes stay in H, W and f between calls, and getText returns
 * whatever the area currently shows.
 */
import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class TvarkaPanel extends JPanel {

    /**
     * This is the only view, and each rebuild replaces its whole text.
     */
    JTextArea txtArea = new JTextArea();
    int H, W;
    Field[][] f;

    TvarkaPanel() {

        JScrollPane scrollPane = new JScrollPane(txtArea);
        // -1 marks that no grid has been built yet.
        H = -1; W = -1;

        setLayout(new BorderLayout());
        txtArea.setFont(new Font("Courier", Font.PLAIN, 12));
        // This message stays until the first non-null Tvarka arrives.
        txtArea.setText("You must select and start Tvarka task first.");
        add(scrollPane, BorderLayout.CENTER);

    }

    /**
     * Changes cell texts in place, so it needs W of at least 4 and every cell already created by
     * FieldsFill.
     */
    void FieldsAlign(Field f[][], int H, int W) {

        // widths of the Nr., teacher, subject and class columns
        int widths[] = {3, 20, 15, 5};

        for (int i = 0; i < widths.length; i++)
            for (int j = 0; j < H; j++) f[j][i].setText(StrLenN(f[j][i].getText(), widths[i], 0));

        // Every period column gets width 6 and is padded on the left, so labels line up on the
        // right; for example "2P3" becomes "   2P3".
        int L = 6;
        for (int i = widths.length; i < W; i++) {
            for (int j = 0; j < H; j++) {
                f[j][i].setText(StrLenN(f[j][i].getText(), L, 1));
            }
        }
    }

    void FieldsFill(Field f[][], int H, int W, Tvarka tvarka) {

        // Locks the shared teacher array so its rows are not changed while they are copied into
        // cells.
        synchronized (tvarka.Mokytojai0) {
        String[][] Mokytojai0 = tvarka.Mokytojai0;
            f[0][0] = new Field("Nr.");
            f[0][1] = new Field("Mokytojas");
            f[0][2] = new Field("Dalykas");
            f[0][3] = new Field("Klase");

            // day/period headers: 5 days of 7 periods each
            for (int i = 1; i <= tvarka.maxDienu; i++) {
                for (int k = 1; k <= tvarka.maxPamoku; k++) {
                    // Period k of day i lands at column 4 + (i-1)*maxPamoku + (k-1); with
                    // maxPamoku 7, day 2 period 3 goes to column 13, labelled "2P3".
                    f[0][3 + ((i - 1) * tvarka.maxPamoku + k - 1) + 1] = new Field(Integer.toString(i) + "P" + Integer.toString(k));
                }
            }

            for (int j = 1; j < H; j++) {
                f[j][0] = new Field(Integer.toString(j));
                f[j][1] = new Field(Mokytojai0[j - 1][0]);
                f[j][2] = new Field(Mokytojai0[j - 1][1]);
                f[j][3] = new Field(Mokytojai0[j - 1][2]);
                // From column 4 on, column i reads entry i-1, so each row needs at least W-1
                // entries; column 4 reads entry 3.
                for (int i = 4; i < W; i++) {
                    f[j][i] = new Field(Mokytojai0[j - 1][i - 1]);
                }
            }
        }
    }

    /**
     * Each cell is followed by one space and each row by CRLF; the flags drop the header row or
     * the number column.
     */
    String FieldsToString(Field f[][], int H, int W, boolean bFirstRow, boolean bFirstCol) {

        String sRetStr = "";

        for (int j = 0; j < H; j++) {
            if (j == 0 & !bFirstRow) continue;

            for (int i = 0; i < W; i++) {
                if (i == 0 & !bFirstCol) continue;
                sRetStr = sRetStr + f[j][i].getText() + " ";
            }

            sRetStr = sRetStr + "\r\n";

        }

        return sRetStr;
    }

    // pads sStr with spaces to length N: on the right if i == 0, otherwise on the left
    public static String StrLenN(String sStr, int N, int i) {

        String sAdd = "";
        // When sStr already has N or more characters, the loop does not run and sStr comes back
        // unchanged, not cut.
        for (int k = 1; k <= (N - sStr.length()); k++) {
            sAdd = sAdd + " ";
        }

        if (i == 0) return sStr + sAdd;

        return sAdd + sStr;
    }

    void TvarkaChanged(Tvarka tvarka) {

        TvarkaModified(tvarka);
    }

    void TvarkaModified(Tvarka tvarka) {

        // A null Tvarka leaves the previous grid and text in place.
        if (tvarka == null) return;

        // One header row plus a row for each teacher read (eMo), and the Nr. column plus a row's
        // sMo entries: 4 fixed columns and 35 period columns (5 days of 7).
        H = tvarka.eMo + 1;
        W = tvarka.sMo + 1;
        f = new Field[H][W];
        if (f == null) return;

        // Alignment needs the cells that FieldsFill creates, and the text is built from the
        // aligned cells.
        FieldsFill(f, H, W, tvarka);
        FieldsAlign(f, H, W);
        String s = FieldsToString(f, H, W, true, true);
        txtArea.setText(s);

    }

    String getText() {

        return txtArea.getText();
    }


}
