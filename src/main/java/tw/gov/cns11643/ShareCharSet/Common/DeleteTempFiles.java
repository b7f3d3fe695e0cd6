package tw.gov.cns11643.ShareCharSet.Common;

import java.io.File;

public class DeleteTempFiles {

    // Deletes the *.tmp files that an interrupted download leaves directly in dir.
    public DeleteTempFiles(String dir) {
        // Only direct children match, case-sensitively. A file that cannot be deleted is silently
        // kept.
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".tmp"));
        if (files == null)      //資料夾尚未建立
            return;
        for (File file : files)
            file.delete();
    }
}
