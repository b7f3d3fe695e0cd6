/*
 * Holds the app settings, loaded from and saved to ShareCharSet.properties in the user's home
 * folder. It also holds the static fonts-folder path that every panel reads. LoadSetting must run
 * first for the getters to see saved values; until then, the defaults apply.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class NewVerSetting {

    // The tabs, built with no arguments, read the fonts folder from here.
    private static String DownloadHomePath = "";
    private Properties Setting = new Properties();
    private File SettingFile = new File(System.getProperty("user.home"), "ShareCharSet.properties");

    public void LoadSetting() {
        try (InputStream in = new FileInputStream(SettingFile)) {
            Setting.load(in);
        } catch (IOException e) {
            //沒有設定檔時，使用預設值
        }
    }

    public void SaveSetting() {
        try (OutputStream out = new FileOutputStream(SettingFile)) {
            Setting.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getAppMode() {
        // A missing AppMode gives 2. trim accepts values such as "1 ". A value that is not a
        // number throws NumberFormatException.
        return Integer.parseInt(Setting.getProperty("AppMode", "2").trim());
    }

    public boolean IsUploadFont2CNS() {
        // A missing key gives parseBoolean(null), which is false; only "true", in any case, gives
        // true.
        return Boolean.parseBoolean(Setting.getProperty("UploadFont2CNS"));
    }

    public void setStartupCheck(boolean TOF) {
        Setting.setProperty("StartupCheck", String.valueOf(TOF));
    }

    public void setDownloadHomePath(String path) {
        // This instance method writes the static field, so the path is seen through the static
        // getter and by every instance.
        DownloadHomePath = path;
    }

    public static String getDownloadHomePath() {
        return DownloadHomePath;
    }
}
