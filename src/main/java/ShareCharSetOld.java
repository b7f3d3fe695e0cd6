/*
 * Builds and shows the older character-set sharing window, a Swing frame whose tabs depend on the
 * application mode read from saved settings. main sets an SSL trust store and the system look and
 * feel, constructs the frame, exits at once unless the mode is 2, then centres and shows it. The
 * constructor loads settings and the "init" bundle, clears temporary files in the font directory
 * and fills the tabs by mode. stateChanged refreshes a sibling panel when a tab is revisited after
 * work was done there, and closing the window runs the options panel's exit routine before ending
 * the process.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tw.gov.cns11643.ShareCharSet.ChangeCharSet.ChangeCharSet;
import tw.gov.cns11643.ShareCharSet.Common.DeleteTempFiles;
import tw.gov.cns11643.ShareCharSet.Common.NoConnect;
import tw.gov.cns11643.ShareCharSet.DownloadCharSet.DownloadCharSet;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.OptionsPanel;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.ShowVersion;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;
import tw.gov.cns11643.ShareCharSet.UploadCharSet.UploadCharSet;

public class ShareCharSetOld extends JFrame implements ChangeListener {

    private static final long serialVersionUID = 1L;
    private Container contain;
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JTabbedPane oldFuncPane = new JTabbedPane();
    private ServerCharSet serverCharSet;
    private ChangeCharSet  changeCharSet  = null;
    private DownloadCharSet downloadCharSet = null;
    private UploadCharSet uploadCharSet = null;
    private OptionsPanel  optionCharSet   = null;
    private ShowVersion VerCharSet =null;
    private NewVerSetting AppConfig;
    protected String IconImage = "";
    protected String CategoryEndpoint = "";
    protected String DirCNSFonts ="";
    
    
    public static void main(String[] args) {
    	
    	// Set before the frame is built so that any TLS connection opened during construction
    	// already uses this trust store.
    	System.setProperty("javax.net.ssl.trustStore", "C:/CNSFontTools/jssecacerts");
    	
        try {
            // A look-and-feel failure is only printed, and startup continues with the default
            // look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }

        ShareCharSetOld shareCharSet =new ShareCharSetOld("造字集分享工具(舊版)");
        
        // Checked after construction because the mode is only known once the constructor has
        // loaded the settings; the dialog is parented to the still-hidden frame.
        if (shareCharSet.isOldVersionDisabled())
          {
          	System.exit(0);
          }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = shareCharSet.getSize();
        // Clamping keeps the origin non-negative for a frame larger than the screen, e.g. screen
        // 1280x800 and frame 900x900 gives height 800 and location ((1280-900)/2, 0) = (190, 0).
        frameSize.height = Math.min (frameSize.height, screenSize.height);
        frameSize.width = Math.min (frameSize.width, screenSize.width);
        shareCharSet.setLocation((screenSize.width - frameSize.width) / 2,
                                 (screenSize.height - frameSize.height) / 2);

        shareCharSet.setStartupCheckFlag(true);
        shareCharSet.setResizable(false);
        shareCharSet.setVisible(true);
        
    }

      /**
       * Any mode other than 2 shows the notice and returns true, so only mode 2 lets the old
       * window open.
       */
      public boolean isOldVersionDisabled()
        {
           if ((AppConfig.getAppMode()) != 2) 
             {   
                 JOptionPane.showMessageDialog(this,
                                             "您目前已經設定使用新版的造字分享工具，"+
                                             "若欲使用舊版的造字分享工具，請先至新版造字分享工具的設定畫面中，選擇「關閉造字分享」。",
                                             "舊版已關閉!!",
                                             JOptionPane.INFORMATION_MESSAGE);
               return true;
             }
             else
               return false;
        }


    public ShareCharSetOld(String sTitle) {
        super();
        changeCharSet = new ChangeCharSet();
        // Settings must be loaded before the mode is read and before the options and version
        // panels receive this object.
        AppConfig =new NewVerSetting();
        AppConfig.LoadSetting();
        
        int AppMode = AppConfig.getAppMode();
        optionCharSet = new OptionsPanel(AppConfig);
        VerCharSet = new ShowVersion(AppConfig);
        
        ResourceBundle resource = null;
        try {
            resource = ResourceBundle.getBundle("init");
        } catch (Exception e) {
            e.printStackTrace();
            // If the bundle cannot be loaded the constructor returns early, leaving the frame with
            // no tabs, title, size or icon.
            return;
        }

        IconImage = resource.getString("IconImage");
        CategoryEndpoint = resource.getString("CategoryEndpoint");
        // On Windows the font directory comes straight from the bundle; elsewhere it is HOME
        // joined by "/" to the DirCNSFontsUser value.
        if (System.getProperty("os.name").startsWith("Windows"))
           DirCNSFonts = resource.getString("DirCNSFonts");
           else  
        DirCNSFonts =  System.getenv("HOME").concat("/").concat(resource.getString("DirCNSFontsUser"));

        //刪除DirCNSFonts路徑下，暫存檔
        new DeleteTempFiles(DirCNSFonts);


        // The same resolved directory is used both for temp-file cleanup and as the download home
        // path.
        AppConfig.setDownloadHomePath(DirCNSFonts);

        contain = getContentPane();
        contain.setLayout(new GridBagLayout());
        // Weights of 1.0 with BOTH fill make the tab pane take the whole content pane.
        contain.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                                                      GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0,0,0,0),
                                                      0,0));

         switch (AppMode) {
           case 0:
                        tabbedPane.add(VerCharSet,
                                            "    造字集回復切換    ");
                        break;
            case 2:
                        serverCharSet = new ServerCharSet();
                        // Download and upload panels are created only when derive reports success;
                        // otherwise they stay null and NoConnect placeholders fill those tabs,
                        // which the null checks in stateChanged rely on.
                        boolean ServerSuccess = serverCharSet.derive(); //生效相關網址資訊 
                        try {
                                if (ServerSuccess) {
                                    downloadCharSet = new DownloadCharSet();
                                    uploadCharSet   = new UploadCharSet();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } 
                        oldFuncPane.add(changeCharSet, "    造字集切換    ");
                        if (downloadCharSet != null) {
                             oldFuncPane .add(downloadCharSet, "    造字集下載    ");                            
                             oldFuncPane.add(uploadCharSet, "    造字集上傳    ");
                        } else {
                            oldFuncPane.add(new NoConnect(), "    造字集下載    ");
                            oldFuncPane.add(new NoConnect(), "    造字集上傳    ");
                        }
                        tabbedPane.add(oldFuncPane, "    舊版造字分享    ");
                        break;
            case 1:
                       if (AppConfig.IsUploadFont2CNS()) {
                           oldFuncPane.add(uploadCharSet, "    造字集上傳    ");                            
                           tabbedPane.add(oldFuncPane, "    舊版造字分享    ");
                        }
                        break;
            default:
                        break;
        }
               
        // One listener serves both panes, so stateChanged checks both selections whichever pane
        // fired.
        oldFuncPane.addChangeListener(this);
        tabbedPane.addChangeListener(this);

        setTitle(sTitle);
        // Width and height are trimmed before parsing; a non-numeric value throws
        // NumberFormatException out of the constructor.
        setSize(new Dimension(Integer.parseInt(
                                      resource.getString("MainFrameWidth").trim()), 
                              Integer.parseInt(
                                      resource.getString("MainFrameHeight").trim())));
        // Disposal is the default, but processWindowEvent ends the whole process on closing.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        //設定Icon
        URL url = getClass().getClassLoader().getResource(IconImage);
        // The icon is looked up on the classpath under the bundle's IconImage name.
        Image image = Toolkit.getDefaultToolkit().getImage(url);
        setIconImage(image);

    }

    public void setStartupCheckFlag(boolean TOF) {
         optionCharSet.setStartupCheck(TOF);
    }
  
        @Override
        public void stateChanged(ChangeEvent e) {

        // Returning to the switch tab after a download repaints it once, and clearing the flag
        // prevents repeated repaints.
        if ((oldFuncPane.getSelectedIndex() == 0) && (downloadCharSet != null)
             && downloadCharSet.isExcute) {
            changeCharSet.rePaint();
            downloadCharSet.isExcute = false;
        } else if ((oldFuncPane.getSelectedIndex() == 1) && (uploadCharSet != null)
                     && uploadCharSet.isExcute) {
            // Returning to the download tab after an upload re-derives the server address data
            // before the download list repaints, then clears the flag.
            serverCharSet.derive();         //生效相關網址資訊 
            downloadCharSet.rePaint();
            uploadCharSet.isExcute = false;
        }else if ((oldFuncPane.getSelectedIndex() == 2))
            ; 
        else  if (tabbedPane.getSelectedIndex() != 0 ) 
               {
               // Reached only when no inner-tab case matched; selecting the second outer tab
               // reapplies the version panel's UI settings.
               if (tabbedPane.getSelectedIndex() == 1 ) 
                    {
                     VerCharSet.SetUISetting();
                    }
               
               }
        
    }
    
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        super.processWindowEvent(evt);
        // Default handling runs first; any exception from CallExit is ignored so System.exit
        // always follows.
        if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
            try {
                optionCharSet.CallExit();
            } catch (Exception e) {
            }
            System.exit(0);
        }
    }
}
