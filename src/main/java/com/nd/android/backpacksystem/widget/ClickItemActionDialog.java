/*
 * Shows a full-screen dialog with one backpack item's icon, name, count and description, plus
 * optional use and send buttons. The caller constructs the dialog and then calls setData, which
 * stores the item, looks up its type and binds the views. The click handlers and useItem all read
 * that stored state, so setData must come first. Tapping the outer layout or pressing back
 * announces the close for screen readers. Tapping use checks the network and opens the type's
 * configured URL with the item's details as query parameters; tapping send reports an event and
 * opens a contact or organization picker.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.activity.BackpackComponent;
import com.nd.android.backpacksystem.helper.BackpackImageLoader;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.HashMap;

public class ClickItemActionDialog extends Dialog {
    /**
     * 赠送礼物按钮
     */
    private Button sendButton;
    /**
     * 使用礼物按钮
     */
    private Button useButton;
    /**
     * 礼物显示容器
     */
    private View parentLayout;
    /**
     * 对话框上下文环境
     */
    private Context context;
    /**
     * 物品对象
     */
    private Item item;
    /**
     * 物品类型
     */
    private ItemType itemType;
    /**
     * 物品组ID
     */
    private int itemGroupId;
    /**
     * Set by setData; when false, both buttons stay hidden whatever the type's flags say.
     */
    private boolean showActionButtons;
    private View.OnClickListener clickListener = new View.OnClickListener(){

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// Dispatches by view id. The content layout shares this listener but matches no
			// branch, so a tap on it is consumed there and does not reach the outer layout, whose
			// branch closes the dialog.
			int id = v.getId();
			if (id == R.id.btnUseGift) {
				onUseGiftClick();
			} else if (id == R.id.btnSendGift) {
				onSendGiftClick();
			} else if (id == R.id.bp_parent_fl) {
				findViewById(R.id.bp_parent_fl).announceForAccessibility(getContext().getString(R.string.bp_read_dialog_has_closed));
            	dismiss();
			}
		}
    };

    public ClickItemActionDialog( Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.bp_dlg_click_item_action);
        // Sizes the window to match its parent in both directions.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.context = context;
        initViews();
    }

    private void initViews() {
        useButton = (Button) findViewById(R.id.btnUseGift);
        sendButton = (Button) findViewById(R.id.btnSendGift);
        parentLayout = findViewById(R.id.bp_parent_fl);

        useButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        
        parentLayout.setOnClickListener(clickListener);
        findViewById(R.id.bp_content_ll).setOnClickListener(clickListener);
        //延迟100毫秒用来改变焦点
        findViewById(R.id.bp_content_ll).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ivGiftImage).setContentDescription(getContext().getString(R.string.bp_picture));
                findViewById(R.id.tvGiftName).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }, 100);
        this.setOnKeyListener(new OnKeyListener() {
			
			/* (non-Javadoc)
			 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
			 */
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Returns false, so the dialog still handles the key itself; back only adds the
				// close announcement.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					findViewById(R.id.bp_parent_fl).announceForAccessibility(getContext().getString(R.string.bp_read_dialog_has_closed));
				}
				return false;
			}
		});
    }

    private void bindItemViews() {
        //礼物图片
        ImageView giftImageView = (ImageView) findViewById(R.id.ivGiftImage);
        giftImageView.setImageResource(R.drawable.bp_icon_gift_normal);

        // The default icon stays when the path is empty.
        if(!TextUtils.isEmpty(itemType.getIconPath())){
        	BackpackImageLoader.loadByDentryId(context, giftImageView, itemType.getIconPath());
        }

        //名称
        TextView giftNameView = (TextView) findViewById(R.id.tvGiftName);
        String name = itemType.getTitle();

        if (!TextUtils.isEmpty(name)) {
            giftNameView.setText(name);
        } else {
            giftNameView.setText("");
        }

        //隐藏tv_gift_src控件
        TextView tv_gift_src = (TextView) findViewById(R.id.tv_gift_src);
        tv_gift_src.setVisibility(View.INVISIBLE);

        //数量
        TextView giftTotalView = (TextView) findViewById(R.id.tvGiftTotal);

        // Any nonzero amount is shown as is, without the 999 cap the grid cell applies.
        if (item.getAmount() != 0) {
            giftTotalView.setVisibility(View.VISIBLE);
            giftTotalView.setText(String.valueOf(item.getAmount()));
        } else {
            giftTotalView.setVisibility(View.INVISIBLE);
        }
        
        //礼物内容
        TextView giftContentView = (TextView) findViewById(R.id.tvGiftContent);
        String itemNote = "";
        
        
        // Group 6 shows the item's own code as the content, and other groups show the type's note;
        // an empty result hides the content view.
        if (itemType.getItemGroupId() == 6){
            itemNote = item.getCode();
        } else {
            itemNote = itemType.getNote();
        }

        if (!TextUtils.isEmpty(itemNote)) {
            giftContentView.setVisibility(View.VISIBLE);
            giftContentView.setText(itemNote);
        } else {
            giftContentView.setVisibility(View.INVISIBLE);
        }

        //隐藏按钮
        useButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);

        if (showActionButtons) {
            // A flag of 2 hides the button and any other value shows it; for group 3 the use
            // button reads as open.
            if (itemType.getUseButtonShowFlag() == 2) {
            	useButton.setVisibility(View.GONE);
            } else{
            	if (itemGroupId == 3){
            		useButton.setText(R.string.bp_open);
            	} else {
            		useButton.setText(R.string.bp_use);
            	}
            	useButton.setVisibility(View.VISIBLE);
            }

            if (itemType.getSendButtonShowFlag() == 2) {
            	sendButton.setVisibility(View.GONE);
            } else {
            	sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    // 是否已有联系人组件
    private boolean isImAvailable() {
        // Checks whether the IM component is registered; the answer picks the picker in
        // onSendGiftClick.
        return AppFactory.instance().getComponent("com.nd.social.im") != null;
    }

    @RbacCheck(code = "com.nd.social.backpack.send_item", componentId = "com.nd.social.backpack")
    private void onSendGiftClick() {
        // Sends the analytics event first, with the item and type ids.
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", item.getItemId());
        params.put("itemTypeId", item.getItemTypeId());
        CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list_send_item", params);
    	UserAdapterHelper.getCurrentUserUid();
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        // With IM, the contact chooser opens for a result that reports back through
        // SendGiftCallback; otherwise the organization tree selector opens with a limit tip.
        if (isImAvailable()) {
            AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose"),
                    new SendGiftCallback(this, activity));
        } else {
            OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                    .startSelNodesActivity(activity, 1, 1, null, null,getContext().getString(R.string.bp_select_limit_tip));
        }
    }

    @RbacCheck(code = "com.nd.social.backpack.use_item", componentId = "com.nd.social.backpack")
    private void onUseGiftClick() {
        // When CommUtil.judgeNetWorkStatus returns false, it shows a network toast and returns,
        // leaving the dialog open.
        if (!CommUtil.judgeNetWorkStatus(context)) {
            ToastUtils.display(context, R.string.bp_network_error_to_set_network);
            return;
        }

        // Navigation starts before the dismiss, and the event is sent afterwards while the stored
        // item is still set.
        useItem();
        dismiss();
        
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", item.getItemId());
        params.put("itemTypeId", item.getItemTypeId());
        CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list_use_item", params);
    }

    /**
     * Returns null before setData has run.
     */
    public Item getmItem() {
        return item;
    }

    public void setData(Item item, boolean showActionButtons) {

        this.item = item;
        // The item's type must be known to BackpackSystemData, because its group id is read on the
        // next line.
        this.itemType = BackpackSystemData.INSTANCE.getItemType(this.item.getItemTypeId());
        this.itemGroupId = this.itemType.getItemGroupId();
        this.showActionButtons = showActionButtons;
        bindItemViews();
    }

    public void useItem() {
        // A missing or blank URL only shows a toast naming the type id.
        if (itemType.getUseActionUrl() == null || "".equals(itemType.getUseActionUrl().trim())) {
            ToastUtils.display(this.context, "服务端未配置物品类型ID为:" + itemType.getTypeId() + " 的跳转地址.");
        } else {
            StringBuffer sb = new StringBuffer(itemType.getUseActionUrl());
            if(!sb.toString().contains("?")){
                sb.append("?");
            }

            if(sb.toString().contains("=")){
                sb.append("&");
            }

            sb.append("itemid").append("=").append(item.getItemId());
            sb.append("&").append("itemtype").append("=").append(item.getItemTypeId());
            sb.append("&").append("itemcount").append("=").append(item.getAmount());
            sb.append("&").append("itemcode").append("=").append(item.getCode());
            sb.append("&_maf_menu_ids=none");
            
            //礼包地址直接本地打开，其他地址走页面跳转
            try {
                // Matches on the configured URL, not the built one: gift-bag URLs open through
                // BackpackComponent, and all others through AppFactory page navigation.
                if (itemType.getUseActionUrl().contains("com.nd.social.backpack/openGiftBag")) {
                    BackpackComponent.openGiftBagStatic(context, new PageUri(sb.toString()));
                } else {
                    AppFactory.instance().goPage(context, sb.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.display(this.context, R.string.bp_request_failed);
            }
        }
    }
}
