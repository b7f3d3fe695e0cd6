/*
 * Reads the server endpoint from the "init" resource bundle and fetches the name=URL list of
 * shared sets. Both are kept in static fields that the download and upload panels read.
 */
package tw.gov.cns11643.ShareCharSet.ServerCharSet;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

public class ServerCharSet {

    private static String CategoryEndpoint = "";
    private static Properties CharSets = new Properties();

    // Fetches the list of sets, name=URL a line; false when the server can't be reached.
    public boolean derive() {
        try {
            CategoryEndpoint = ResourceBundle.getBundle("init").getString("CategoryEndpoint");
            Properties list = new Properties();
            try (InputStream in = new URL(CategoryEndpoint).openStream()) {
                list.load(in);
            }
            // The list is replaced only after a full load succeeds, so a failed fetch keeps the
            // previous list, which is empty at start.
            CharSets = list;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getCategoryEndpoint() {
        return CategoryEndpoint;
    }

    public static Properties getCharSets() {
        return CharSets;
    }
}
