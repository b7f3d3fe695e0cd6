/*
 * Tests of the old sharing frame's tabs, run against a local SharingServer or without one. Before
 * each test, the fonts folder and the settings file under HOME are emptied. Each tab is driven by
 * clicking its button and checking the files on disk or the list contents. start() reaches the tab
 * pane through fixed component indexes, and find() locates the widgets inside a tab.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;

import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import tw.gov.cns11643.ShareCharSet.ChangeCharSet.ChangeCharSet;
import tw.gov.cns11643.ShareCharSet.Common.NoConnect;
import tw.gov.cns11643.ShareCharSet.DownloadCharSet.DownloadCharSet;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.*;
import tw.gov.cns11643.ShareCharSet.UploadCharSet.UploadCharSet;

// HOME and user.home are target/home (pom.xml); a timer closes every dialog.
public class ShareCharSetOldTest {

    /**
     * The tests expect the frame to use this folder as the fonts folder: the downloaded sets and
     * EUDC.TTE are checked here.
     */
    static final File FONTS = new File(System.getenv("HOME"), "CNSFonts");
    static final File SETTINGS = new File(System.getenv("HOME"), "ShareCharSet.properties");
    static {
        // A Swing Timer runs every 50 ms and disposes any open JDialog, so the modal message
        // dialogs that the panels show close by themselves and doClick can return.
        new Timer(50, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog)
                    w.dispose();
        }).start();
    }

    /**
     * Each test gets a new, empty folder, which serves as the server's store of shared sets.
     */
    @Rule
    public TemporaryFolder shared = new TemporaryFolder();
    HttpServer server;

    @Before
    public void clean() {
        // mkdirs comes first so that listFiles does not return null on the first run. Only the
        // folder's direct files are deleted.
        FONTS.mkdirs();
        for (File f : FONTS.listFiles())
            f.delete();
        // Deleting the settings file makes each test start from the default settings.
        SETTINGS.delete();
    }

    @After
    public void stop() {
        // Only startWithServer starts a server. Stopping it frees the port for the next test's
        // server.
        if (server != null)
            server.stop(0);
    }

    // The frame's old sharing tabs: switch, download, upload.
    JTabbedPane start() {
        // The tab pane is expected at component 0 of component 0 of the frame's content pane.
        Container tabbedPane = (Container) new ShareCharSetOld("test").getContentPane().getComponent(0);
        return (JTabbedPane) tabbedPane.getComponent(0);
    }

    JTabbedPane startWithServer() throws Exception {
        server = SharingServer.start(shared.getRoot().getPath());
        return start();
    }

    /**
     * Depth-first search that matches the exact class, not subclasses, and returns the first
     * match. In the tests, each tab has one JButton, one JList or one JTextField.
     */
    static <T> T find(Component c, Class<T> type) {
        if (c.getClass() == type)
            return type.cast(c);
        for (Component child : ((Container) c).getComponents()) {
            T t = find(child, type);
            if (t != null)
                return t;
        }
        return null;
    }

    @Test
    public void startBuildsTheTabsAndDeletesTempFiles() throws Exception {
        // The file is created before the frame is built, so the test can check that the startup
        // cleanup removes it.
        File tmp = new File(FONTS, "半途.tmp");
        tmp.createNewFile();
        JTabbedPane tabs = startWithServer();
        assertTrue(tabs.getComponentAt(0) instanceof ChangeCharSet);
        assertTrue(tabs.getComponentAt(1) instanceof DownloadCharSet);
        assertTrue(tabs.getComponentAt(2) instanceof UploadCharSet);
        assertFalse(tmp.exists());
    }

    @Test
    public void appModeOneDisablesTheOldTool() throws Exception {
        // AppMode=1 is written before the frame is built, so that the frame's settings are read
        // from this file.
        Files.writeString(SETTINGS.toPath(), "AppMode=1");
        assertTrue(new ShareCharSetOld("test").isOldVersionDisabled());
    }

    @Test
    public void closingSavesTheStartupCheck() throws Exception {
        // No LoadSetting is called; the flag is set and CallExit stores it in the file under
        // user.home, which is the same folder as HOME here.
        OptionsPanel options = new OptionsPanel(new NewVerSetting());
        options.setStartupCheck(true);
        options.CallExit();
        assertTrue(Files.readString(SETTINGS.toPath()).contains("StartupCheck=true"));
    }

    @Test
    public void downloadedSetCanBeSwitchedTo() throws Exception {
        byte[] font = {1, 2, 3};
        Files.write(new File(shared.getRoot(), "楷書").toPath(), font);
        JTabbedPane tabs = startWithServer();
        Component download = tabs.getComponentAt(1);
        // With nothing selected, Download only shows a dialog, so the folder that clean() emptied
        // stays empty.
        find(download, JButton.class).doClick();    // nothing chosen: nothing saved
        assertEquals(0, FONTS.list().length);
        find(download, JList.class).setSelectedValue("楷書", false);
        find(download, JButton.class).doClick();
        assertArrayEquals(font, Files.readAllBytes(new File(FONTS, "楷書.tte").toPath()));

        // Leaving the switch tab and returning is expected to refresh its list, so that the new
        // 楷書.tte can be selected.
        tabs.setSelectedIndex(1);
        tabs.setSelectedIndex(0);
        find(tabs.getComponentAt(0), JList.class).setSelectedValue("楷書.tte", false);
        find(tabs.getComponentAt(0), JButton.class).doClick();
        assertArrayEquals(font, Files.readAllBytes(new File(FONTS, "EUDC.TTE").toPath()));
    }

    @Test
    public void uploadedSetIsListedForDownload() throws Exception {
        byte[] font = {4, 5};
        Files.write(new File(FONTS, "EUDC.TTE").toPath(), font);
        JTabbedPane tabs = startWithServer();
        tabs.setSelectedIndex(2);
        Component upload = tabs.getComponentAt(2);
        find(upload, JButton.class).doClick();      // empty name: nothing sent
        assertEquals(0, shared.getRoot().list().length);
        // The space and the non-ASCII characters check that the name survives encoding in
        // UploadCharSet and decoding on the server.
        find(upload, JTextField.class).setText("我的 字");
        find(upload, JButton.class).doClick();
        assertArrayEquals(font, Files.readAllBytes(new File(shared.getRoot(), "我的 字").toPath()));

        // Selecting the download tab is expected to refresh its list from the server, where the
        // upload is the only set.
        tabs.setSelectedIndex(1);
        assertEquals("我的 字", find(tabs.getComponentAt(1), JList.class).getModel().getElementAt(0));
    }

    @Test
    public void noServerShowsNoConnectTabs() {
        // With no server running, the fetch fails, and the test expects the download and upload
        // tabs to be replaced by NoConnect.
        JTabbedPane tabs = start();
        assertTrue(tabs.getComponentAt(1) instanceof NoConnect);
        assertTrue(tabs.getComponentAt(2) instanceof NoConnect);
    }
}
