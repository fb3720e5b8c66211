/*
 * Offers membership plans from cached Gds data in a grid and reports item taps, confirm and close
 * to one callback. initViews first checks whether every cached plan's pay way contains "[1]". It
 * then builds the grid with one column per plan, fills in the contact text and attaches the
 * adapter. The confirm button text is set from the selected plan's pay way, both when the dialog
 * opens and on each tap. Every report goes through notifyResult, which closes the dialog only when
 * a callback is registered.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.call_clash.adapter.DialogMemberAdapter;
import com.gtdev5.call_clash.customview.SpacesItemDecoration;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogShowMember extends BaseDialog {
	private onClickListener clickListener;

	private Button confirmButton;
	private ImageView closeView;
	private RecyclerView recyclerView;
	private TextView vipText;
	private TextView contactTypeText;
	private TextView contactNumberText;
	private DialogMemberAdapter memberAdapter;
	private List<Gds> members;
	/**
	 * Ends true only when the cached plan list is non-empty and each plan's pay way contains
	 * "[1]".
	 */
	private boolean allItemsPayable = false;

	private OnBackPress backPressListener;

	private Context context;

	@Override
	public void onBackPressed() {
		if (backPressListener != null) {
			backPressListener.onBack();
		}
		super.onBackPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_showmember;
	}

	@Override
	protected float getWidthRatio() {
		return 0.8f;
	}

	public boolean isAllItemsPayable() {
		return allItemsPayable;
	}

	@Override
	protected void initViews() {
		members = new ArrayList<>();

		if (!TextUtils.isEmpty(DataSaveUtils.getInstance().getGdsData())) {
			List<Gds> list = DataSaveUtils.getInstance().getGdsList();
			if (list != null && list.size() > 0) {
				// The loop stops at the first plan without "[1]"; for pay ways "[1][2]" and then
				// "[2]", the flag is true after the first and false after the second.
				for (int i = 0; i < list.size(); i++) {
					String payWay = list.get(i).getPayway();
					if (payWay.contains("[1]")) {
						allItemsPayable = true;
					} else {
						allItemsPayable = false;
						break;
					}
				}

			}
		}

		recyclerView = findViewById(R.id.newmember_recycleview);
		confirmButton = findViewById(R.id.newmember_btn);
		closeView = findViewById(R.id.newmember_close);
		contactTypeText = findViewById(R.id.contact_type);
		contactNumberText = findViewById(R.id.contact_number);

        // If no plan list is cached, no layout manager is set and members stays the empty list
        // created above.
        if (DataSaveUtils.getInstance().getGdsList() != null) {
             members = DataSaveUtils.getInstance().getGdsList();

            // One column per plan, so 3 plans give 3 columns; an empty list falls back to 2.
            int spanCount = members == null || members.size() == 0 ? 2 : members.size();
             GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
             recyclerView.setLayoutManager(layoutManager);
             recyclerView.addItemDecoration(new SpacesItemDecoration(20));
       }

		if (DataSaveUtils.getInstance().getContact() != null){
            contactTypeText.setText(DataSaveUtils.getInstance().getContact().getTxt());
             contactNumberText.setText(DataSaveUtils.getInstance().getContact().getNum());
        }

		vipText = findViewById(R.id.vip_dialog_text);

		memberAdapter = new DialogMemberAdapter(context, members);
		recyclerView.setAdapter(memberAdapter);
		recyclerView.setNestedScrollingEnabled(false);

		// -1 means the adapter has no selection; any other value indexes members, the list the
		// adapter was built from.
		if (memberAdapter.getSelectedPosition() != -1){
			Gds selectedMember = members.get(memberAdapter.getSelectedPosition());

			//根据支付方式设置按钮文字
			if (allItemsPayable){
				// With both "[1]" and "[2]" the button reads "立即支付", and with exactly "[2]" it
				// reads "支付宝支付"; any other pay way keeps the layout's text.
				if (selectedMember.getPayway().contains("[1]") && selectedMember.getPayway().contains("[2]")){
					confirmButton.setText("立即支付");
				}else if (selectedMember.getPayway().equals("[2]")){
					confirmButton.setText("支付宝支付");
				}
			}else {
				// When not every plan contains "[1]", the button always reads "支付宝支付".
				confirmButton.setText("支付宝支付");
			}
		}


		//recyclerView条目点击事件
		memberAdapter.setItemClickListener((v, position) -> {
			Gds selectedMember = members.get(position);
			// Clearing every flag before setting the tapped one keeps at most one plan selected,
			// and notifyDataSetChanged redraws them all.
			for (Gds member : members) {
				member.setSelect(false);
			}

			//根据支付方式设置按钮文字
			if (allItemsPayable){
				if (selectedMember.getPayway().contains("[1]") && selectedMember.getPayway().contains("[2]")){
					confirmButton.setText("立即支付");
				}else if (selectedMember.getPayway().equals("[2]")){
					confirmButton.setText("支付宝支付");
				}
			}else {
				confirmButton.setText("支付宝支付");
			}

			selectedMember.setSelect(true);
			memberAdapter.notifyDataSetChanged();

			// A tap counts as a confirmation of the tapped plan with itemClick true, so with a
			// callback set it also closes the dialog.
			notifyResult(true, selectedMember.getGid(), true);
		});

		confirmButton.setOnClickListener(v -> {
			// Confirm sends the gid the adapter holds as selected, with itemClick false.
			notifyResult(true,memberAdapter.getSelectedGid(), false);
        });

		closeView.setOnClickListener(v -> {
			// Closing sends confirmed false with gid 0.
			notifyResult(false, 0, false);
		});
	}

	public Gds getSelectedMember(){
		if (members != null) {
			// Needs initViews to have run and a real selected position from the adapter, since it
			// indexes members with it.
			return members.get(memberAdapter.getSelectedPosition());
		}
		return null;
	}


	private void notifyResult(boolean confirmed, int gid, boolean itemClick) {
		// Without a callback nothing happens, and the dialog stays open.
		if (clickListener != null) {
			dismiss();
			clickListener.onPayConfirmed(confirmed, gid, itemClick);
		}
	}

	/**
	 * 点击的回调事件
	 */
	public interface onClickListener {
		/**
		 * 点击回调
		 * 确认支付 true, false 取消支付
		 *
		 * @param confirmed
		 */
		void onPayConfirmed(boolean confirmed, int gid, boolean itemClick);
	}

	public void setClickListener(onClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public DialogShowMember(@NonNull Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected AnimatorSet getShowAnimator() {
		return null;
	}

	@Override
	protected AnimatorSet getDismissAnimator() {
		return null;
	}

	public interface OnBackPress {
		void onBack();
	}

}
