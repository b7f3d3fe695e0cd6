/*
 * Shows the set names from the server list held by ServerCharSet, sorted, and downloads the
 * selected set into the fonts folder as <name>.tte. Names only appear once ServerCharSet has
 * fetched its list; rePaint rereads that shared list. isExcute turns true after a successful
 * download and stays true.
 */
package tw.gov.cns11643.ShareCharSet.DownloadCharSet;

import java.awt.BorderLayout;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;

public class DownloadCharSet extends JPanel {

    private static final long serialVersionUID = 1L;
    public boolean isExcute = false;
    private DefaultListModel<String> CharSetNames = new DefaultListModel<>();
    private JList<String> CharSetList = new JList<>(CharSetNames);

    public DownloadCharSet() {
        super(new BorderLayout());
        JButton download = new JButton("下載");
        download.addActionListener(e -> Download());
        add(new JScrollPane(CharSetList));
        add(download, BorderLayout.SOUTH);
        rePaint();
    }

    public void rePaint() {
        CharSetNames.clear();
        // Properties keeps no order, so the names pass through a TreeSet first; they are shown in
        // natural String order.
        new TreeSet<>(ServerCharSet.getCharSets().stringPropertyNames()).forEach(CharSetNames::addElement);
    }

    // <name>.tmp becomes <name>.tte when complete; DeleteTempFiles clears an interrupted one.
    private void Download() {
        String name = CharSetList.getSelectedValue();
        if (name == null) {
            JOptionPane.showMessageDialog(this, "請先選擇要下載的造字集。");
            return;
        }
        File dir = new File(NewVerSetting.getDownloadHomePath());
        // This lets the first download work before the folder exists. If mkdirs fails, the copy
        // below throws and the failure is shown in the dialog.
        dir.mkdirs();
        Path tmp = new File(dir, name + ".tmp").toPath();
        // The property value for the name is the set's URL. The stream is closed by
        // try-with-resources even when the copy fails.
        try (InputStream in = new URL(ServerCharSet.getCharSets().getProperty(name)).openStream()) {
            Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
            // The file is renamed only after the copy has finished, so a .tte never holds a
            // partial download; an error during the copy leaves only the .tmp file.
            Files.move(tmp, new File(dir, name + ".tte").toPath(), StandardCopyOption.REPLACE_EXISTING);
            isExcute = true;
            JOptionPane.showMessageDialog(this, "造字集「" + name + "」下載完成。");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "下載失敗：" + e);
        }
    }
}
