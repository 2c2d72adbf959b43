/*
 * Lets the user choose how a VR video plays (360, non-360 or a custom degree, stereo layout,
 * projection, scene, distortion correction and headset) and edit lens and viewport values, keeping
 * them in RenterixVr.xml in the app's files directory. onCreate sets defaults, loadConfig
 * overwrites them from the file or creates the file, then initMainViews builds the main page and
 * updateButtonColors marks the stored choices. One window switches among four layouts (main page,
 * device list, custom lens page, reset confirmation) through setContentView, with every click
 * routed to onClick or onItemClick. The String fields hold the state across those switches,
 * because each switch creates new views, and onDestroy writes the fields back to the file.
 */
package renterix.me.vms.dialog;

import android.app.ActionBar.LayoutParams;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import renterix.me.phone.R;
import renterix.me.vms.controller.VideoPlayController;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.adapter.CheckableStringAdapter;

/**
 * 3D参数设置窗口类
 */
public class VRSettingDialog extends FragmentActivity implements OnClickListener, OnItemClickListener {
    /**
     * Row of the main page that holds either customButton alone or, in custom mode, the
     * placeholder, the degree edit and the degree unit label.
     */
    private LinearLayout container;
    /**
     * Both wrap params are plain WRAP_CONTENT sizes, used when adding the created views to
     * container.
     */
    private LayoutParams wrapParams;
    private LayoutParams editParams;
    /**
     * Fixed 120 by 20 pixel size for the blank placeholder that takes customButton's place in
     * custom mode.
     */
    private LayoutParams customParams;

    private Button playButton;
    private Button type360Button;
    private Button customButton;
    private Button nonType360Button;
    /**
     * Blank button used only as a spacer before the degree edit while custom mode is shown.
     */
    private Button customPlaceholder;

    private Button twoDButton;
    private Button sbsButton;
    private Button tbButton;

    private Button fulldomeButton;
    private Button domeButton;

    private Button theatreButton;
    private Button skyButton;
    private Button voidButton;

    private CheckBox distortionCheck;
    private Button deviceButton;
    private TextView degreeLabel;

    private EditText degreeEdit;
    private TextView degreeUnit;

    /**
     * Each choice is held as the exact string key written to and read from the XML file, and the
     * branches in updateButtonColors and onClick compare against the same keys.
     */
    private String degree;
    private String type360;
    private String stereoMode;
    private String projectionMode;
    private String sceneType;
    private String distortionCorrection;

    private ListView deviceList;
    private CheckableStringAdapter deviceAdapter;

    /**
     * Keys are written to the file as "vrdevice" and must stay in the same order as deviceNames,
     * since both arrays share deviceIndex; the last key is the one that opens the custom lens
     * page.
     */
    private final String[] deviceKeys = { "BaoFengMoJing4s", "BaoFengMoJing4", "BaoFengMoJing3PA", "BaoFengMoJing3PB",
            "QianHuan2", "XiaoZai4", "DaPengKanKan3", "YiShi", "LingVR", "CardboardJun2014", "CardboardMay2015",
            "GoggleTechC1Glass", "Custom" };
    /**
     * Display text for the device button and the device list, one entry per key in deviceKeys at
     * the same index.
     */
    private final String[] deviceNames = { "暴风魔镜4S RIO", "暴风魔镜4", "暴风魔镜3PlusA", "暴风魔镜3PlusB", "千幻2", "小宅4", "大朋看看3",
            "蚁视", "灵镜小白", "CardboardJun2014", "CardboardMay2015", "GoggleTechC1Glass", "自定义" };

    /**
     * Index into both deviceKeys and deviceNames; it starts at 0 and stays there when the stored
     * key matches no entry.
     */
    private int deviceIndex;

    /**
     * These edits are bound only by showSettingsPage, so they are null until the custom lens page
     * has been shown at least once.
     */
    private EditText screenToGlassEdit;
    private EditText glassToGlassEdit;
    private EditText glassHeightEdit;
    private EditText k1Edit;
    private EditText k2Edit;
    private EditText fovEdit;
    private EditText viewportUpEdit;
    private EditText viewportDownEdit;
    private EditText viewportLeftEdit;
    private EditText viewportRightEdit;

    /**
     * Lens geometry values are kept as the raw text the user typed or the file held; nothing here
     * parses or range-checks them.
     */
    private String screenToGlass;
    private String glassToGlass;
    private String glassHeight;

    private String distortionK1;
    private String distortionK2;

    /**
     * Field of view and the four viewport values, also kept as unparsed text and written back
     * unchanged.
     */
    private String fov;
    private String viewportUp;
    private String viewportDown;
    private String viewportLeft;
    private String viewportRight;

    /**
     * Sizes the window to 80% of the display width and 90% of its height; on a 1080 by 1920
     * display the int casts give 864 by 1728 pixels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The no-title feature has to be requested before any setContentView call, and the first
        // one happens later inside initMainViews.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_setting_dialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wlp.height = (int) (screenHeight * 0.9);
        wlp.width = (int) (screenWidth * 0.8);
        window.setAttributes(wlp);
        // A touch outside the window finishes the activity, which reaches onDestroy and saves the
        // current choices.
        this.setFinishOnTouchOutside(true);

        // Defaults that stay in effect when the file is new, when a tag is missing or when a
        // stored value is empty.
        degree = "180";
        type360 = "vr_360_video";
        stereoMode = "vr_2d";
        projectionMode = "vr_projection_dome";
        sceneType = "vr_scene_theatre";
        distortionCorrection = "1";
        deviceIndex = 0;

        this.screenToGlass = "39.0";
        this.glassToGlass = "64.0";
        this.glassHeight = "35.0";
        this.distortionK1 = "0.340";
        this.distortionK2 = "0.550";
        this.fov = "102";
        this.viewportUp = "60";
        this.viewportDown = "60";
        this.viewportLeft = "60";
        this.viewportRight = "60";

        // Order matters: loadConfig must fill the fields before initMainViews seeds degreeEdit,
        // and updateButtonColors needs the views that initMainViews binds.
        loadConfig();
        initMainViews();
        updateButtonColors();
    }

    /**
     * Shows the custom lens page and fills its ten edits from the fields; its save and reset
     * buttons are handled in onClick, which copies the text back with saveEditTexts.
     */
    private void showSettingsPage() {
        setContentView(R.layout.activity_vr_setting);

        Button saveButton = (Button) findViewById(R.id.save_vr_settings);
        saveButton.setOnClickListener(this);
        Button resetButton = (Button) findViewById(R.id.reset_vr_settings);
        resetButton.setOnClickListener(this);

        screenToGlassEdit = (EditText) findViewById(R.id.screen_to_glass_edit);
        glassToGlassEdit = (EditText) findViewById(R.id.glass_to_glass_edit);
        glassHeightEdit = (EditText) findViewById(R.id.glass_height_edit);
        k1Edit = (EditText) findViewById(R.id.k1_edit);
        k2Edit = (EditText) findViewById(R.id.k2_edit);
        fovEdit = (EditText) findViewById(R.id.fov_edit);
        viewportUpEdit = (EditText) findViewById(R.id.viewport_up_edit);
        viewportDownEdit = (EditText) findViewById(R.id.viewport_down_edit);
        viewportLeftEdit = (EditText) findViewById(R.id.viewport_left_edit);
        viewportRightEdit = (EditText) findViewById(R.id.viewport_right_edit);

        // The fields are the only lasting copy of these values, because the edits are recreated
        // each time this page is shown.
        this.screenToGlassEdit.setText(this.screenToGlass);
        this.glassToGlassEdit.setText(this.glassToGlass);
        this.glassHeightEdit.setText(this.glassHeight);
        this.k1Edit.setText(this.distortionK1);
        this.k2Edit.setText(this.distortionK2);
        this.fovEdit.setText(this.fov);
        this.viewportUpEdit.setText(this.viewportUp);
        this.viewportDownEdit.setText(this.viewportDown);
        this.viewportLeftEdit.setText(this.viewportLeft);
        this.viewportRightEdit.setText(this.viewportRight);
    }

    /**
     * Rebuilds the main page from scratch, creating new customButton, placeholder, degree edit and
     * unit views on each call, so any degree typed earlier survives only in the degree field.
     */
    private void initMainViews() {
        setContentView(R.layout.fragment_vr_setting);

        //获取控件
        customButton = new Button(this);
        // The leading spaces in the label pad the text inside the button.
        customButton.setText("         自定义");
        customButton.setTextColor(getResources().getColor(R.color.text_dark));
        customButton.setTextSize(15);
        customButton.setBackgroundColor(getResources().getColor(R.color.bg_setting_dialog));

        this.customPlaceholder = new Button(this);
        this.customPlaceholder.setBackgroundColor(getResources().getColor(R.color.bg_setting_dialog));

        this.degreeEdit = new EditText(this);
        // The degree edit is filled from the field so that a value saved before leaving the page
        // reappears when the page is rebuilt.
        this.degreeEdit.setText(this.degree);
        this.degreeEdit.setTextColor(getResources().getColor(R.color.text_light));
        this.degreeEdit.setTextSize(15);

        this.degreeUnit = new TextView(this);
        this.degreeUnit.setText("度");
        this.degreeUnit.setTextColor(getResources().getColor(R.color.text_dark));
        this.degreeUnit.setTextSize(15);

        this.wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.customParams = new LayoutParams(120, 20);

        this.container = (LinearLayout) findViewById(R.id.vr_settings_container);
        // A fresh page starts with only customButton in the row; enableCustomMode swaps in the
        // edit trio when the stored type is custom.
        this.container.addView(customButton, this.wrapParams);

        playButton = (Button) findViewById(R.id.play_3d);
        type360Button = (Button) findViewById(R.id.type_360);
        nonType360Button = (Button) findViewById(R.id.non_360);

        twoDButton = (Button) findViewById(R.id.type_2d);
        sbsButton = (Button) findViewById(R.id.type_sbs_3d);
        tbButton = (Button) findViewById(R.id.type_tb_3d);

        domeButton = (Button) findViewById(R.id.projection_dome);
        fulldomeButton = (Button) findViewById(R.id.projection_full_dome);

        theatreButton = (Button) findViewById(R.id.scene_theatre);
        skyButton = (Button) findViewById(R.id.scene_sky);
        voidButton = (Button) findViewById(R.id.scene_void);

        distortionCheck = (CheckBox) findViewById(R.id.distortion_correction);
        deviceButton = (Button) findViewById(R.id.device_selection);
        degreeLabel = (TextView) findViewById(R.id.degree_label);

        //设置监听器
        playButton.setOnClickListener(this);
        type360Button.setOnClickListener(this);
        customButton.setOnClickListener(this);
        nonType360Button.setOnClickListener(this);
        twoDButton.setOnClickListener(this);
        sbsButton.setOnClickListener(this);
        tbButton.setOnClickListener(this);
        domeButton.setOnClickListener(this);
        fulldomeButton.setOnClickListener(this);
        theatreButton.setOnClickListener(this);
        skyButton.setOnClickListener(this);
        voidButton.setOnClickListener(this);
        distortionCheck.setOnClickListener(this);
        deviceButton.setOnClickListener(this);
        degreeLabel.setOnClickListener(this);
    }

    /**
     * Marks the stored choices by giving the matching button the light text color; it never
     * darkens the other buttons, so it relies on being called right after initMainViews has
     * created fresh views.
     */
    private void updateButtonColors() {
        //根据当前设置更新按钮状态
        this.degreeEdit.setText(degree);
        // deviceIndex must be within deviceNames here, which loadConfig and onItemClick keep by
        // only setting it from an array index or a list position.
        this.deviceButton.setText(this.deviceNames[deviceIndex]);

        // A stored type that matches none of the three keys leaves both type buttons unmarked and
        // custom mode off.
        if (this.type360.equals("vr_360_video")) {
            this.type360Button.setTextColor(getResources().getColor(R.color.text_light));
        } else if (this.type360.equals("vr_custom_video")) {
            // A stored custom type rebuilds the row with the degree edit instead of only coloring
            // a button.
            enableCustomMode();
        } else if (this.type360.equals("vr_non_360_video")) {
            this.nonType360Button.setTextColor(getResources().getColor(R.color.text_light));
        }

        // Only "1" and "0" change the checkbox; any other stored text leaves it as the layout set
        // it.
        if (this.distortionCorrection.equals("1")) {
            this.distortionCheck.setChecked(true);
        } else if (this.distortionCorrection.equals("0")) {
            this.distortionCheck.setChecked(false);
        }

        if (stereoMode.equals("vr_2d")) {
            twoDButton.setTextColor(getResources().getColor(R.color.text_light));
        } else if (stereoMode.equals("vr_sbs_3d")) {
            sbsButton.setTextColor(getResources().getColor(R.color.text_light));
        } else if (stereoMode.equals("vr_tb_3d")) {
            tbButton.setTextColor(getResources().getColor(R.color.text_light));
        }

        if (projectionMode.equals("vr_projection_dome")) {
            domeButton.setTextColor(getResources().getColor(R.color.text_light));
        } else if (projectionMode.equals("vr_projection_fulldome")) {
            fulldomeButton.setTextColor(getResources().getColor(R.color.text_light));
        }

        if (sceneType.equals("vr_scene_theatre")) {
            theatreButton.setTextColor(getResources().getColor(R.color.text_light));
        } else if (sceneType.equals("vr_scene_sky")) {
            skyButton.setTextColor(getResources().getColor(R.color.text_light));
        } else if (sceneType.equals("vr_scene_void")) {
            voidButton.setTextColor(getResources().getColor(R.color.text_light));
        }
    }

    /**
     * Reads saved settings into the fields when the file exists, or creates a new file holding
     * only runtime path entries when it does not, so a new file leaves all settings at their
     * defaults. Each tag is read from its first element, and empty text keeps the current default.
     * Both branches write the document back to the same path, so the file exists by the time
     * onDestroy parses it. Checked exceptions are only printed, leaving whatever fields were read
     * before the failure.
     */
    private void loadConfig() {
        try {
            // Same path as onDestroy uses, inside the app's private files directory.
            String filePath = this.getFilesDir().getAbsoluteFile() + "/RenterixVr.xml";
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = null;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            File configFile = new File(filePath);
            Document document;
            if (!configFile.exists()) {
                document = documentBuilder.newDocument();
                // The root element created here is the "renterixVr" element that onDestroy later
                // looks up by tag name.
                Element root = document.createElement("renterixVr");
                document.appendChild(root);

                VideoPlayController.setXmlNode(document, root, "fontFileName", "arial.ttf");
                //暂时设为一个默认值
                String plcoreRuntimePath;
                File file = this.getFilesDir();
                String defaultFontFilePath = "/data/data/renterix.me.phone/files/media/Fonts";
                // When getFilesDir returns null, the runtime path entry is left out and the fixed
                // fallback font path is written instead.
                if (file != null) {
                    plcoreRuntimePath = file.getAbsolutePath();

                    VideoPlayController.setXmlNode(document, root, "PlcoreRuntimePath", plcoreRuntimePath);
                    // For a files directory of /data/user/0/app/files this gives
                    // /data/user/0/app/files/media/Fonts/ with a trailing slash.
                    defaultFontFilePath = plcoreRuntimePath + "/media/Fonts/";
                }
                VideoPlayController.setXmlNode(document, root, "fontFilePath", defaultFontFilePath);
                // The log directory comes from the app cache directory with "/Log", and a trailing
                // slash is appended.
                String logFileDir = StorageDirs.getAppCacheDir(getApplicationContext(), "/Log").getAbsolutePath() + "/"; 
                VideoPlayController.setXmlNode(document, root, "logFilePath", logFileDir);

                VideoPlayController.setXmlNode(document, root, "bdLibPath", "/data/data/renterix.me.phone/lib");

            } else {
                document = documentBuilder.parse(configFile);
                String tempVal;

                // item(0) returns null when the tag is absent, so a missing element and an empty
                // one both leave the default in place; the tag names are case-sensitive and must
                // match those written in onDestroy.
                NodeList degreeNodeList = document.getElementsByTagName("degree");
                Node degreeNode = degreeNodeList.item(0);
                if (degreeNode != null) {
                    tempVal = degreeNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.degree = tempVal;
                    }
                }

                NodeList screenToGlassNodeList = document.getElementsByTagName("ScreenToGlass");
                Node screenToGlassNode = screenToGlassNodeList.item(0);
                if (screenToGlassNode != null) {
                    tempVal = screenToGlassNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.screenToGlass = tempVal;
                    }
                }

                NodeList glassToGlassNodeList = document.getElementsByTagName("GlassToGlass");
                Node glassToGlassNode = glassToGlassNodeList.item(0);
                if (glassToGlassNode != null) {
                    tempVal = glassToGlassNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.glassToGlass = tempVal;
                    }
                }

                NodeList glassHeightNodeList = document.getElementsByTagName("GlassHeight");
                Node glassHeightNode = glassHeightNodeList.item(0);
                if (glassHeightNode != null) {
                    tempVal = glassHeightNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.glassHeight = tempVal;
                    }
                }

                NodeList distortionK1NodeList = document.getElementsByTagName("DistortionK1");
                Node distortionK1Node = distortionK1NodeList.item(0);
                if (distortionK1Node != null) {
                    tempVal = distortionK1Node.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.distortionK1 = tempVal;
                    }
                }

                NodeList distortionK2NodeList = document.getElementsByTagName("DistortionK2");
                Node distortionK2Node = distortionK2NodeList.item(0);
                if (distortionK2Node != null) {
                    tempVal = distortionK2Node.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.distortionK2 = tempVal;
                    }
                }

                NodeList fovNodeList = document.getElementsByTagName("Fov");
                Node fovNode = fovNodeList.item(0);
                if (fovNode != null) {
                    tempVal = fovNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.fov = tempVal;
                    }
                }

                NodeList viewportUpNodeList = document.getElementsByTagName("ViewportUp");
                Node viewportUpNode = viewportUpNodeList.item(0);
                if (viewportUpNode != null) {
                    tempVal = viewportUpNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.viewportUp = tempVal;
                    }
                }

                NodeList viewportDownNodeList = document.getElementsByTagName("ViewportDown");
                Node viewportDownNode = viewportDownNodeList.item(0);
                if (viewportDownNode != null) {
                    tempVal = viewportDownNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.viewportDown = tempVal;
                    }
                }

                NodeList viewportLeftNodeList = document.getElementsByTagName("ViewportLeft");
                Node viewportLeftNode = viewportLeftNodeList.item(0);
                if (viewportLeftNode != null) {
                    tempVal = viewportLeftNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.viewportLeft = tempVal;
                    }
                }

                NodeList viewportRightNodeList = document.getElementsByTagName("ViewportRight");
                Node viewportRightNode = viewportRightNodeList.item(0);
                if (viewportRightNode != null) {
                    tempVal = viewportRightNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.viewportRight = tempVal;
                    }
                }

                NodeList type360NodeList = document.getElementsByTagName("type360");
                Node type360Node = type360NodeList.item(0);
                if (type360Node != null) {
                    tempVal = type360Node.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.type360 = tempVal;
                    }
                }

                // The stored key is matched against deviceKeys by linear search, so "Custom" gives
                // index 12 and an unknown key leaves deviceIndex unchanged.
                NodeList deviceNodeList = document.getElementsByTagName("vrdevice");
                Node deviceNode = deviceNodeList.item(0);
                if (deviceNode != null) {
                    tempVal = deviceNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        for (int i = 0; i < this.deviceKeys.length; i++) {
                            if (tempVal.equals(this.deviceKeys[i])) {
                                deviceIndex = i;
                                break;
                            }
                        }
                    }
                }

                // The stored text is taken as-is; updateButtonColors only acts on "1" or "0".
                NodeList correctNodeList = document.getElementsByTagName("needDistortionCorrection");
                Node correctNode = correctNodeList.item(0);
                if (correctNode != null) {
                    tempVal = correctNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.distortionCorrection = tempVal;
                    }
                }

                NodeList stereoNodeList = document.getElementsByTagName("type3d");
                Node stereoNode = stereoNodeList.item(0);
                if (stereoNode != null) {
                    tempVal = stereoNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.stereoMode = tempVal;
                    }
                }

                NodeList projectionNodeList = document.getElementsByTagName("vrprojection");
                Node projectionNode = projectionNodeList.item(0);
                if (projectionNode != null) {
                    tempVal = projectionNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.projectionMode = tempVal;
                    }
                }

                NodeList sceneNodeList = document.getElementsByTagName("scene");
                Node sceneNode = sceneNodeList.item(0);
                if (sceneNode != null) {
                    tempVal = sceneNode.getTextContent();
                    if (!"".equals(tempVal)) {
                        this.sceneType = tempVal;
                    }
                }
            }

            // Writing back here also covers the parsed case, which re-serializes the file with the
            // same content.
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(new File(filePath));
            transformer.transform(domSource, streamResult);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions match deviceKeys indexes because the list adapter is given deviceNames in the same
     * order; the last position opens the custom lens page, and any other returns to a rebuilt main
     * page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is set before branching, so the main page label, the analytics event and
        // onDestroy all use the new choice.
        deviceIndex = position;

        if (deviceIndex == this.deviceKeys.length - 1) {
            showSettingsPage();
        } else {
            initMainViews();
            updateButtonColors();
        }
    }

    /**
     * Switches to custom degree mode by setting the type key, darkening both fixed-type buttons
     * and replacing customButton with placeholder, degree edit and unit, in that left-to-right
     * order.
     */
    private void enableCustomMode() {
        // The edit is filled from the field so a degree saved before a page switch is shown again.
        this.degreeEdit.setText(this.degree);
        this.type360 = "vr_custom_video";
        type360Button.setTextColor(getResources().getColor(R.color.text_dark));
        nonType360Button.setTextColor(getResources().getColor(R.color.text_dark));
        this.container.removeView(this.customButton);
        this.container.addView(customPlaceholder, this.customParams);
        this.container.addView(degreeEdit, this.editParams);
        this.container.addView(degreeUnit, this.wrapParams);
    }
    
    /**
     * Copies the ten edits of the custom lens page into the fields, so it may only be called while
     * that page is shown, as the save and reset cases do. Text is stored without checks; an
     * emptied edit stores "", which onDestroy writes and the next loadConfig ignores, so for
     * example a cleared Fov comes back as "102".
     */
    private void saveEditTexts() {
        this.screenToGlass = this.screenToGlassEdit.getText().toString();
        this.glassToGlass = this.glassToGlassEdit.getText().toString();
        this.glassHeight = this.glassHeightEdit.getText().toString();
        this.distortionK1 = this.k1Edit.getText().toString();
        this.distortionK2 = this.k2Edit.getText().toString();
        this.fov = this.fovEdit.getText().toString();
        this.viewportUp = this.viewportUpEdit.getText().toString();
        this.viewportDown = this.viewportDownEdit.getText().toString();
        this.viewportLeft = this.viewportLeftEdit.getText().toString();
        this.viewportRight = this.viewportRightEdit.getText().toString();
    }

    /**
     * customButton is created in code with no id, so it is matched by identity before the switch
     * on resource ids, which covers the buttons of all four layouts.
     */
    @Override
    public void onClick(View view) {
        if (view == customButton) {
            //点击自定义后切换为输入框，以输入自定义度数
            enableCustomMode();
        } else {
            switch (view.getId()) {
                // Sends analytics events through MobclickAgent for the current choices, adding the
                // typed degree and the projection in custom mode, then returns result code 100
                // with an empty intent and finishes, which leads to onDestroy saving the settings.
                case R.id.play_3d: {
                    if (type360 == "vr_custom_video") {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("degree", degreeEdit.getText().toString());
                        MobclickAgent.onEvent(VRSettingDialog.this, type360, map);
                        MobclickAgent.onEvent(VRSettingDialog.this, projectionMode);
                    } else {
                        MobclickAgent.onEvent(VRSettingDialog.this, type360);
                    }

                    MobclickAgent.onEvent(VRSettingDialog.this, stereoMode);
                    MobclickAgent.onEvent(VRSettingDialog.this, sceneType);

                    MobclickAgent.onEvent(VRSettingDialog.this, "vrPlayStart");

                    HashMap<String, String> correctMap = new HashMap<String, String>();
                    correctMap.put("yes", distortionCorrection);
                    MobclickAgent.onEvent(VRSettingDialog.this, "needDistortionCorrection", correctMap);

                    HashMap<String, String> deviceMap = new HashMap<String, String>();
                    // The device is reported by its key rather than its display name.
                    deviceMap.put("device", deviceKeys[deviceIndex]);
                    MobclickAgent.onEvent(VRSettingDialog.this, "vrDevice", deviceMap);

                    Intent result = new Intent();
                    setResult(100, result);
                    finish();
                    break;
                }
                // Saves the typed degree before leaving custom mode, and puts customButton back in
                // the row in place of the edit trio.
                case R.id.type_360: {
                    this.degree = degreeEdit.getText().toString();
                    if (type360 == "vr_custom_video") {
                        this.container.removeView(this.customPlaceholder);
                        this.container.removeView(degreeEdit);
                        this.container.removeView(degreeUnit);
                        this.container.addView(customButton, this.wrapParams);
                    }

                    type360 = "vr_360_video";
                    type360Button.setTextColor(getResources().getColor(R.color.text_light));
                    nonType360Button.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                // Same row restore as the 360 case, then marks the non-360 button instead.
                case R.id.non_360: {
                    this.degree = degreeEdit.getText().toString();
                    if (type360 == "vr_custom_video") {
                        this.container.removeView(this.customPlaceholder);
                        this.container.removeView(degreeEdit);
                        this.container.removeView(degreeUnit);
                        this.container.addView(customButton, this.wrapParams);
                    }

                    type360 = "vr_non_360_video";
                    type360Button.setTextColor(getResources().getColor(R.color.text_dark));
                    nonType360Button.setTextColor(getResources().getColor(R.color.text_light));
                    break;
                }
                // The three stereo buttons act as a single choice: each click sets its key, lights
                // its own button and darkens the other two.
                case R.id.type_2d: {
                    stereoMode = "vr_2d";
                    twoDButton.setTextColor(getResources().getColor(R.color.text_light));
                    sbsButton.setTextColor(getResources().getColor(R.color.text_dark));
                    tbButton.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                case R.id.type_sbs_3d: {
                    stereoMode = "vr_sbs_3d";
                    twoDButton.setTextColor(getResources().getColor(R.color.text_dark));
                    sbsButton.setTextColor(getResources().getColor(R.color.text_light));
                    tbButton.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                case R.id.type_tb_3d: {
                    stereoMode = "vr_tb_3d";
                    twoDButton.setTextColor(getResources().getColor(R.color.text_dark));
                    sbsButton.setTextColor(getResources().getColor(R.color.text_dark));
                    tbButton.setTextColor(getResources().getColor(R.color.text_light));
                    break;
                }
                // The scene buttons follow the same single-choice pattern as the stereo buttons.
                case R.id.scene_theatre: {
                    sceneType = "vr_scene_theatre";
                    theatreButton.setTextColor(getResources().getColor(R.color.text_light));
                    skyButton.setTextColor(getResources().getColor(R.color.text_dark));
                    voidButton.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                case R.id.scene_sky: {
                    sceneType = "vr_scene_sky";
                    theatreButton.setTextColor(getResources().getColor(R.color.text_dark));
                    skyButton.setTextColor(getResources().getColor(R.color.text_light));
                    voidButton.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                case R.id.scene_void: {
                    sceneType = "vr_scene_void";
                    theatreButton.setTextColor(getResources().getColor(R.color.text_dark));
                    skyButton.setTextColor(getResources().getColor(R.color.text_dark));
                    voidButton.setTextColor(getResources().getColor(R.color.text_light));
                    break;
                }
                // The two projection buttons follow the same pattern with one button lit.
                case R.id.projection_dome: {
                    projectionMode = "vr_projection_dome";
                    domeButton.setTextColor(getResources().getColor(R.color.text_light));
                    fulldomeButton.setTextColor(getResources().getColor(R.color.text_dark));
                    break;
                }
                case R.id.projection_full_dome: {
                    projectionMode = "vr_projection_fulldome";
                    domeButton.setTextColor(getResources().getColor(R.color.text_dark));
                    fulldomeButton.setTextColor(getResources().getColor(R.color.text_light));
                    break;
                }
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                case R.id.distortion_correction: {
                    if (this.distortionCheck.isChecked()) {
                        this.distortionCorrection = "1";
                    } else {
                        this.distortionCorrection = "0";
                    }
                    break;
                }
                // Both the device button and the degree label open the device list; the degree is
                // saved first because this layout switch drops the main views, and a later
                // initMainViews refills the edit from the field.
                case R.id.device_selection:
                case R.id.degree_label: {
                    this.degree = degreeEdit.getText().toString();

                    setContentView(R.layout.activity_device_selector);
                    this.deviceList = (ListView) findViewById(R.id.listView);
                    this.deviceAdapter = new CheckableStringAdapter(this);
                    this.deviceList.setAdapter(this.deviceAdapter);
                    this.deviceList.setOnItemClickListener(this);
                    // The current deviceIndex marks the checked row of the list.
                    this.deviceAdapter.selectPosition(this.deviceIndex);
                    this.deviceAdapter.setItemsArray(this.deviceNames, true);

                    break;
                }
                // Keeps the edited lens values in the fields and returns to the main page; they
                // reach the file only in onDestroy.
                case R.id.save_vr_settings: {
                    this.saveEditTexts();

                    initMainViews();
                    updateButtonColors();
                    break;
                }
                // The typed values are kept before the confirmation page replaces the edits, so if
                // the activity ends there onDestroy saves them rather than the defaults.
                case R.id.reset_vr_settings: {
                    this.saveEditTexts();

                    setContentView(R.layout.activity_reset_vr);

                    Button okButton = (Button) findViewById(R.id.reset_vr_yes);
                    okButton.setOnClickListener(this);
                    break;
                }
                // Confirming restores the default lens and viewport values and reopens the custom
                // page with them.
                case R.id.reset_vr_yes: {
                    this.screenToGlass = "39.0";
                    this.glassToGlass = "64.0";
                    this.glassHeight = "35.0";
                    this.distortionK1 = "0.340";
                    this.distortionK2 = "0.550";
                    this.fov = "102";
                    this.viewportUp = "60";
                    this.viewportDown = "60";
                    this.viewportLeft = "60";
                    this.viewportRight = "60";
                    showSettingsPage();
                    break;
                }

            }
        }
    }

    /**
     * This saves all settings to RenterixVr.xml when the activity ends. It needs the file written by
     * loadConfig. If the file is missing or unreadable, the exception is printed and nothing is
     * saved.
     */
    @Override
    protected void onDestroy() {
        try {
            String filePath = this.getFilesDir().getAbsoluteFile() + "/RenterixVr.xml";

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = null;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            File configFile = new File(filePath);
            Document document = documentBuilder.parse(configFile);

            // The root is the first "renterixVr" element, which loadConfig creates when it makes the
            // file.
            Node root = document.getElementsByTagName("renterixVr").item(0);

            VideoPlayController.setXmlNode(document, root, "type360", type360);
            // The degree is taken from the edit's current text rather than the field, so a value
            // typed in custom mode is saved even when no click stored it.
            VideoPlayController.setXmlNode(document, root, "degree", degreeEdit.getText().toString());
            VideoPlayController.setXmlNode(document, root, "type3d", stereoMode);
            VideoPlayController.setXmlNode(document, root, "vrprojection", projectionMode);
            VideoPlayController.setXmlNode(document, root, "scene", sceneType);
            VideoPlayController.setXmlNode(document, root, "needDistortionCorrection", distortionCorrection);
            // The device is stored by key, which loadConfig maps back to an index on the next
            // start.
            VideoPlayController.setXmlNode(document, root, "vrdevice", deviceKeys[deviceIndex]);

            VideoPlayController.setXmlNode(document, root, "ScreenToGlass", this.screenToGlass);
            VideoPlayController.setXmlNode(document, root, "GlassToGlass", this.glassToGlass);
            VideoPlayController.setXmlNode(document, root, "GlassHeight", this.glassHeight);
            VideoPlayController.setXmlNode(document, root, "DistortionK1", this.distortionK1);
            VideoPlayController.setXmlNode(document, root, "DistortionK2", this.distortionK2);
            VideoPlayController.setXmlNode(document, root, "Fov", this.fov);
            VideoPlayController.setXmlNode(document, root, "ViewportUp", this.viewportUp);
            VideoPlayController.setXmlNode(document, root, "ViewportDown", this.viewportDown);
            VideoPlayController.setXmlNode(document, root, "ViewportLeft", this.viewportLeft);
            VideoPlayController.setXmlNode(document, root, "ViewportRight", this.viewportRight);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(new File(filePath));
            transformer.transform(domSource, streamResult);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // super.onDestroy runs after the save attempt, including when a checked parse or write
        // exception was caught and printed.
        super.onDestroy();
    }

    /**
     * Only hands the result to the superclass; this activity does nothing of its own with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
