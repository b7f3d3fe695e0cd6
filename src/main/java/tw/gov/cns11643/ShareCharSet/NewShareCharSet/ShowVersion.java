/*
 * Panel with one label showing the app mode and the upload flag. The label stays empty until
 * SetUISetting runs, which must be called again after the settings change.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShowVersion extends JPanel {

    private static final long serialVersionUID = 1L;
    private NewVerSetting AppConfig;
    private JLabel SettingLabel = new JLabel();

    public ShowVersion(NewVerSetting AppConfig) {
        this.AppConfig = AppConfig;
        add(SettingLabel);
    }

    public void SetUISetting() {
        SettingLabel.setText("目前模式：" + AppConfig.getAppMode()
                             + "　上傳造字至CNS：" + (AppConfig.IsUploadFont2CNS() ? "是" : "否"));
    }
}
