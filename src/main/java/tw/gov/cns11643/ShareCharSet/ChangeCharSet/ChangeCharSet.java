/*
 * Lists the .tte font sets in the fonts folder and, when the button is pressed, copies the
 * selected one over EUDC.TTE in that same folder. The list is rebuilt from the folder on each
 * rePaint and is not updated by copies made elsewhere. The folder is read from the static path in
 * NewVerSetting.
 */
package tw.gov.cns11643.ShareCharSet.ChangeCharSet;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;

public class ChangeCharSet extends JPanel {

    private static final long serialVersionUID = 1L;
    private DefaultListModel<String> CharSetNames = new DefaultListModel<>();
    private JList<String> CharSetList = new JList<>(CharSetNames);

    public ChangeCharSet() {
        super(new BorderLayout());
        JButton change = new JButton("切換");
        change.addActionListener(e -> Change());
        add(new JScrollPane(CharSetList));
        add(change, BorderLayout.SOUTH);
    }

    // Built before the frame sets the fonts folder, so the list is filled when shown.
    @Override
    public void addNotify() {
        super.addNotify();
        rePaint();
    }

    public void rePaint() {
        CharSetNames.clear();
        // endsWith is case-sensitive, so EUDC.TTE itself (upper-case .TTE) is never listed, and
        // neither are the .tmp files of a download in progress.
        File[] files = new File(NewVerSetting.getDownloadHomePath()).listFiles((d, name) -> name.endsWith(".tte"));
        // listFiles gives null when the folder does not exist yet or cannot be read, and the list
        // is then left empty.
        if (files == null)
            return;
        // The order of listFiles is unspecified, so the files are sorted. They all share one
        // folder, so this sorts them by file name.
        Arrays.sort(files);
        for (File file : files)
            CharSetNames.addElement(file.getName());
    }

    //以選取的造字集覆蓋 EUDC.TTE
    private void Change() {
        String name = CharSetList.getSelectedValue();
        if (name == null) {
            JOptionPane.showMessageDialog(this, "請先選擇要切換的造字集。");
            return;
        }
        File dir = new File(NewVerSetting.getDownloadHomePath());
        try {
            // REPLACE_EXISTING is needed because EUDC.TTE is usually already there; without it the
            // copy throws FileAlreadyExistsException.
            Files.copy(new File(dir, name).toPath(), new File(dir, "EUDC.TTE").toPath(),
                       StandardCopyOption.REPLACE_EXISTING);
            JOptionPane.showMessageDialog(this, "已切換為造字集「" + name + "」。");
        } catch (Exception e) {
            // Any failure, such as the selected file having been deleted since the list was built,
            // is shown to the user instead of being thrown.
            JOptionPane.showMessageDialog(this, "切換失敗：" + e);
        }
    }
}
