/*
 * Passes the startup-check flag to the shared NewVerSetting. The flag is only written to the
 * settings file when CallExit saves it.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import javax.swing.JPanel;

public class OptionsPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private NewVerSetting AppConfig;

    public OptionsPanel(NewVerSetting AppConfig) {
        this.AppConfig = AppConfig;
    }

    public void setStartupCheck(boolean TOF) {
        AppConfig.setStartupCheck(TOF);
    }

    //離開時儲存設定檔
    public void CallExit() {
        AppConfig.SaveSetting();
    }
}
