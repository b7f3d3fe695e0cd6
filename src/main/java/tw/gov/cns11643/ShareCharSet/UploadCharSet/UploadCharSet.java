/*
 * Sends the fonts folder's EUDC.TTE to the endpoint held by ServerCharSet as a POST body under the
 * typed name. An empty name or a missing file is rejected before any connection is opened.
 * isExcute turns true after a successful upload.
 */
package tw.gov.cns11643.ShareCharSet.UploadCharSet;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;

public class UploadCharSet extends JPanel {

    private static final long serialVersionUID = 1L;
    public boolean isExcute = false;
    private JTextField CharSetName = new JTextField(20);

    public UploadCharSet() {
        JButton upload = new JButton("上傳");
        upload.addActionListener(e -> Upload());
        add(new JLabel("造字集名稱："));
        add(CharSetName);
        add(upload);
    }

    //以輸入的名稱上傳目前的造字集 EUDC.TTE
    private void Upload() {
        // Because of trim, a name of only spaces counts as empty and is rejected.
        String name = CharSetName.getText().trim();
        File eudc = new File(NewVerSetting.getDownloadHomePath(), "EUDC.TTE");
        if (name.isEmpty() || !eudc.isFile()) {
            JOptionPane.showMessageDialog(this, name.isEmpty() ? "請輸入造字集名稱。" : "字型資料夾中沒有 EUDC.TTE。");
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerCharSet.getCategoryEndpoint()
                    + "?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8)).openConnection();
            conn.setRequestMethod("POST");
            // getOutputStream throws ProtocolException unless output has been enabled first.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                Files.copy(eudc.toPath(), out);
            }
            // The request is only completed once the response is read, so success is reported only
            // after this line.
            conn.getInputStream().close();      //伺服器回應錯誤時丟出例外
            isExcute = true;
            JOptionPane.showMessageDialog(this, "造字集「" + name + "」上傳完成。");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "上傳失敗：" + e);
        }
    }
}
