/*
 * Debug screen for rendering box XML typed or passed in. Preview parses the XML only to learn its
 * display style. The raw XML then goes either to the full-width BoxView or to both the send-side
 * and receive-side BoxContent bubbles, and the unused views are loaded with empty data. The shared
 * Config, built once from chat skin colors with this activity as image-URL getter and click
 * handler, must exist before any preview or clear. The send button writes the XML to a cache file
 * and fires a forward event with a FILE message describing it.
 */
package com.nd.module_im.im.activity.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.impl.xml.BoxBodyParser;
import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * debug box view渲染的activity
 */
public class BoxViewDebugActivity extends AppCompatActivity implements ImageUrlGetter,
        OnImageClick,OnSpanClick
{
    /**
     * Intent extra key for the initial XML: start writes it and initConfig reads it.
     */
    private static final String PARAM_BOX_XML = "param_box_xml";

    private EditText xmlInput;

    private LinearLayout container;
    private BoxView boxView;
    /**
     * selfContent renders with the send strategy's data id, receivedContent with the receive
     * strategy's.
     */
    private BoxContent selfContent,receivedContent;

    private Button  previewButton;
    private Button clearButton;

    private Config config;
    private BoxSendStragedy sendStragedy;
    private BoxReceiveStragedy receiveStragedy;
    private String boxXml;

    public static void start(Context context,String xmlBox){
        Intent intent = new Intent(context,BoxViewDebugActivity.class);
        intent.putExtra(PARAM_BOX_XML,xmlBox);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_debug_activity_box_view);

        // initConfig must run first: it reads boxXml, which bindViews then puts into the input,
        // and it builds the config that preview and clear use.
        initConfig();

        bindViews();

        bindListeners();


    }



    /**
     * Span and image clicks are ignored in this debug view.
     */
    @Override
    public void onClick(String url) {
        //do nothing
    }

    @Override
    public void onClick(int imgIndex, ArrayList<String> urlList) {
         //do nothing
    }

    @Override
    public String getImageUrl(String uri, int size) {
        // Builds the full URL through IMStringUtils, always with IMConst.DEFAULT_THUMB_SIZE as the
        // thumbnail size.
        return IMStringUtils.getFullImageUrl("fake_share", uri, IMConst.DEFAULT_THUMB_SIZE);
    }

    @Override
    public int getDefaultImg(String uri) {
        // User dentry URIs fall back to the round avatar, all others to the generic picture.
        return IMStringUtils.isUserDentry(uri) ? R.drawable.common_ui_avatar_ic_circle_default : R.drawable.default_pic;
    }

    private void initConfig() {
        boxXml = getIntent().getStringExtra(PARAM_BOX_XML);
        sendStragedy = new BoxSendStragedy();
        receiveStragedy = new BoxReceiveStragedy();
        // 将Box View初始配置都设置好
        int bgColor = ChatPartialSkinUtils.getColor(this, R.color.chat_message_bg_color);
        int dividerColor = ChatPartialSkinUtils.getColor(this, R.color.chat_message_line_color);
        int clickTextColor = ChatPartialSkinUtils.getColor(this, R.color.chat_message_btn_color);
        config = new ConfigBuilder()
                .setImageUrlGetter(this)
                .setOnImageClick(this)
                .setOnSpanClick(this)
                .setDefaultBgColor(bgColor)
                .setDefaultHrColor(dividerColor)
                .setDefaultButtonColor(clickTextColor)
                .createConfig();
        config.setArrowResId(R.drawable.general_arrow_right_icon);

        //第三方图标解析
        ExtraDecoder extraDecoder = new ExtraDecoder(){

            @Override
            public Spannable decode(Spannable str) {
                // 14dp converted to pixels, e.g. 28px at density 2.0.
                int size = (int) Utils.dp2px(BoxViewDebugActivity.this,14);
                Spannable spanString = CommonUtils.appendSpan(BoxViewDebugActivity.this,str,size,
                        getResources().getColor(R.color.chat_other_link_color));
                return spanString;
            }
        };
        config.setExtraDecoder(extraDecoder);
    }

    private void bindViews() {
        previewButton = (Button)findViewById(R.id.im_debug_btn_preview);
        clearButton = (Button) findViewById(R.id.im_debug_btn_clear);
        xmlInput = (EditText) findViewById(R.id.im_debug_box_xml_input);

        selfContent = (BoxContent) findViewById(R.id.im_debug_box_content_self);
        receivedContent = (BoxContent) findViewById(R.id.im_debug_box_content_received);

        boxView = (BoxView) findViewById(R.id.im_debug_box_view);
        container = (LinearLayout) findViewById(R.id.llBoxContainer);
        // 6 is the base weight sum that previewBox also restores before weighting the BoxView.
        container.setWeightSum(6);
        xmlInput.setText(boxXml);
    }


    private void bindListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xmlInput.setText("");
                // The input is emptied and all three views are loaded with empty XML, blanking
                // them.
                reloadBoxData();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads the current input text, which the local variable takes in place of the
                // boxXml field.
                String boxXml = xmlInput.getText().toString();
                previewBox(boxXml);
            }
        });

        //模拟转发
        findViewById(R.id.im_debug_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed name in the cache dir, so each send overwrites the previous debug file.
                File file = new File(getCacheDir(),"boxDebug.xml");
                file.deleteOnExit();
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // getBytes uses the platform default charset.
                    outputStream.write(xmlInput.getText().toString().getBytes());
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Shape sent: content_type FILE, source, and content holding name, mime, size and
                // a file object with md5 and local_path.
                JSONObject message = new JSONObject();
                JSONObject contentJson = new JSONObject();
                JSONObject file_info=null;

                try {
                    file_info = new JSONObject();
                    // The MD5 is taken from the file just written, so it matches the current input
                    // text.
                    String md5=MD5ArithmeticUtils.getFileEncryptString(file);
                    file_info.put("md5",md5);
                    file_info.put("local_path",file.getAbsolutePath());
                    contentJson.put("file",file_info);
                    contentJson.put("name",file.getName());
                    contentJson.put("mime","xml");
                    contentJson.put("size",file.length());
                    message.put("content",contentJson);
                    message.put("content_type","FILE");
                    message.put("source","box debug");

                    MapScriptable<String,Object> param = new MapScriptable<>();
                    // The single message is wrapped in a JSONArray under the key "message".
                    JSONArray array = new JSONArray();
                    array.put(message);
                    param.put("message",array);
                    AppFactory.instance().triggerEvent(BoxViewDebugActivity.this,"event_ims_message_forward",param);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Any failure while loading is only printed.
     */
    private void reloadBoxData() {
        try {
            boxView.loadBoxData("", config);
            selfContent.loadBoxData("",config,sendStragedy.getDataId());
            receivedContent.loadBoxData("",config,receiveStragedy.getDataId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void previewBox(String boxXml) {
        try {
            BoxBodyParser parser = new BoxBodyParser();
            // The parsed body is used only to find the display style; the views are fed the raw
            // XML.
            BoxMessageBody messageBody = parser.parseBody(boxXml);
            IMMessage msgImpl = new IMMessage(messageBody);
            // The cast assumes the translated message is an IBoxMessage; any other type throws,
            // and the catch below handles it.
            IBoxMessage boxMsg = (IBoxMessage)MessageTransfer.translate(msgImpl);
            IBoxMessage.BoxDisplay display = boxMsg.getDisplayStyle();

            // MATCH_PARENT boxes render in the full-width BoxView, and both bubbles are loaded
            // with empty data.
            if(display==IBoxMessage.BoxDisplay.MATCH_PARENT){
                boxView.loadBoxData(boxXml,config);

                selfContent.loadBoxData("",config,sendStragedy.getDataId());
                receivedContent.loadBoxData("",config,receiveStragedy.getDataId());

                container.setWeightSum(6);
                LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                // The weight comes from the box itself against the container sum of 6; e.g. a box
                // weight sum of 3 gives the BoxView half the space.
                paramsView.weight = boxView.getBoxWeightSum();
                // Needed so the changed weight takes effect.
                boxView.requestLayout();
            }else{
                // Other styles render in both bubble variants, each with its own strategy's data
                // id, and the BoxView is loaded with empty data.
                selfContent.loadBoxData(boxXml,config,sendStragedy.getDataId());
                receivedContent.loadBoxData(boxXml,config,receiveStragedy.getDataId());
                boxView.loadBoxData("",config);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
