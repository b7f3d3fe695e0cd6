/*
 * Panel holding only a label that says the sharing server could not be reached.
 */
package tw.gov.cns11643.ShareCharSet.Common;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NoConnect extends JPanel {

    private static final long serialVersionUID = 1L;

    public NoConnect() {
        add(new JLabel("無法連線到造字分享伺服器。"));
    }
}
