/*
 * Shows each DynamicModel of the certificate page as a grid item with a title, an error tip and an
 * image, and lets the user photograph or pick an image for editable items. Each bind creates an
 * ImagePicker whose upload callback stores the returned url as the model's imageId. The last
 * picker used is kept so the hosting CertificatesActivity can forward onActivityResult to it. The
 * mode field decides behaviour: 0, 1 and 2 are editable, while any other value, such as the 3 set
 * by updateCdr and uploadSuccess, shows the success icon and ignores taps. checkSubmit later
 * gathers the imageIds into the request map.
 */
package com.solnorix.plugin.loan.apply.papers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.papers.model.CdrInfo;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.dynamic.model.ControlInfo;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.UrlUtils;
import com.solnorix.plugin.loan.utils.image.ImagePicker;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.utils.base.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CardInfoAdapter extends BaseListAdapter<DynamicModel, CardInfoAdapter.Holder> {

    /**
     * This is the picker of the most recently tapped item. It is assigned only in choosePhoto.
     */
    private ImagePicker mImageHelper;

    public CardInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(buildView(R.layout.item_certificate_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(final Holder holder, int position) {
        final DynamicModel model = getItem(position);
        // A fresh picker on each bind captures this holder and model, so an upload result is
        // written to the model that was tapped even if the holder is reused later.
        final ImagePicker imagePicker = new ImagePicker((CertificatesActivity) getContext()) {
            @Override
            public void onUploadSuccess(int index, File file, String url) {
                model.imageId = url;
                model.selectUrl = UrlUtils.concat("file://", file.getAbsolutePath());
                // The holder may have been rebound to another model while the upload ran, so the
                // image is redrawn only if the holder still shows this model. selectUrl is saved
                // either way, so a later bind loads the image from it.
                if (holder.mLlContent.getTag(R.id.v_tag_common) == model) {
                    displayImage(holder, UrlUtils.concat("file://", file.getAbsolutePath()));
                }
            }

            @Override
            public void onUploadFailed(int index, String errorMsg) {
                ((CertificatesActivity) CardInfoAdapter.this.getContext()).showToast(errorMsg);
            }
        };
        holder.tvTitle.setText(model.controlName);
        holder.tvCdrTip.setText(model.cdrTip);
        // The upload callback compares against this tag to tell whether the holder has been
        // recycled.
        holder.mLlContent.setTag(R.id.v_tag_common, model);
        ControlInfo controlInfo = model.getControlInfo();
        // Mode is recomputed from the control info on every bind, so control info with mode 3
        // locks the item. A non-empty imageId from the control info counts as already uploaded in
        // checkSubmit. Without control info the mode is 0, which offers both camera and album.
        if (controlInfo != null) {
            model.mode = controlInfo.mode;
            if (StringUtil.isNotEmpty(controlInfo.imageId)) {
                model.imageId = controlInfo.imageId;
            }
        } else {
            model.mode = 0;
        }

        // For example, mode 3 or -1 shows the success icon. The click listener is cleared so that
        // a recycled holder keeps no stale listener.
        if (model.mode < 0 || model.mode > 2) {//不可编辑,显示为成功
            holder.ivCardInfo.setImageResource(R.drawable.icon_info_upload_success);
            holder.mLlContent.setOnClickListener(null);
        } else {
            // With no local pick yet, a placeholder chosen from controlField is shown. After a
            // pick, the local file url is loaded instead.
            if (StringUtil.isEmpty(model.selectUrl)) {
                initPic(holder.ivCardInfo, model.controlField);
            } else {
                ImageLoaderHelper.loadImage(model.selectUrl, holder.ivCardInfo);
            }
            holder.mLlContent.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (isEditable(model)) {
                        choosePhoto(model, imagePicker);
                    }
                }
            });
        }
    }

    /**
     * Matches controlField case-insensitively against four known card sides. Any other value,
     * including null, gets the generic upload image.
     */
    private void initPic(ImageView imageView, String controlField) {
        if ("ID_FRONT".equalsIgnoreCase(controlField)) {
            imageView.setImageResource(R.drawable.ic_upload_id_front_photo);
        } else if ("ID_BACK".equalsIgnoreCase(controlField)) {
            imageView.setImageResource(R.drawable.ic_upload_id_back_photo);
        } else if ("driverLicenseFront".equalsIgnoreCase(controlField)) {
            imageView.setImageResource(R.drawable.icon_driver_license_front);
        } else if ("vehicleLicenseFront".equalsIgnoreCase(controlField)) {
            imageView.setImageResource(R.drawable.icon_vehicle_license_front);
        } else {
            imageView.setImageResource(R.drawable.ic_dynamic_upload_image);
        }
    }

    private void displayImage(Holder holder, String url) {
        holder.ivCardInfo.setTag(R.id.v_tag_common, url);
        ImageLoaderHelper.loadImage(url, holder.ivCardInfo);
    }

    private boolean isEditable(DynamicModel model) {
        return model.mode == 0 || model.mode == 1 || model.mode == 2;
    }

    /**
     * Mode 1 opens the camera, 2 opens the album and 0 offers both. The picker is remembered so
     * that the activity result reaches the picker that started the request.
     */
    private void choosePhoto(DynamicModel model, ImagePicker imagePicker) {
        // 根据模式来选择照片;
        imagePicker.pick(model.mode == 1 ? ImageSelector.Mode.CAMERA : model.mode == 2 ? ImageSelector.Mode.ALBUM : ImageSelector.Mode.BOTH);
        mImageHelper = imagePicker;
    }

    /**
     * This relies on choosePhoto having run first, since that is the only place mImageHelper is
     * assigned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交检查
     *
     * @param request 提交数据
     * @return true符合，false不符合
     */
    public boolean checkSubmit(Map<String, Object> request) {
        // Non-editable items are skipped. Each editable item puts its imageId under its
        // controlField key. The first editable item without an imageId shows its placeHolder as a
        // toast and stops the loop, leaving the earlier entries in request. For example, with A
        // holding an imageId and B holding none, request gets A's entry, B's hint is shown and the
        // result is false.
        for (DynamicModel dynamicModel : getDatas()) {
            if (isEditable(dynamicModel)) {
                if (!TextUtils.isEmpty(dynamicModel.imageId)) {
                    request.put(dynamicModel.controlField, dynamicModel.imageId);
                } else {
                    ((CertificatesActivity) getContext()).showToast(dynamicModel.placeHolder);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否有可编辑模式
     */
    public boolean isDynamicEditable() {
        // Unlike isEditable, this reads the mode stored in the control info and skips items
        // without control info. A list where no item has control info therefore returns false.
        for (DynamicModel model : getDatas()) {
            if (model.getControlInfo() == null) continue;
            if (model.getControlInfo().mode != 3) {//模式为3时不可编辑
                return true;
            }
        }
        return false;
    }

    /**
     * 模型列表赋值
     */
    public void updateCdr(List<CdrInfo> cdrInfoList) {
        // Each model's tip is cleared first, then set from any CdrInfo whose controlField matches
        // case-insensitively. A match with an empty errorMsg means that card passed, so it is
        // locked to mode 3. When several entries match, the last one's message becomes the tip.
        for (DynamicModel model : getDatas()) {
            model.cdrTip = "";
            for (CdrInfo cdrInfoModel : cdrInfoList) {
                if (!model.controlField.equalsIgnoreCase(cdrInfoModel.controlField)) continue;
                model.cdrTip = cdrInfoModel.errorMsg;
                if (StringUtil.isEmpty(cdrInfoModel.errorMsg) && model.getControlInfo() != null) {
                    updateMode(model);
                    model.mode = 3;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 上传成功, 置模式为3
     */
    public void uploadSuccess() {
        // Used when the whole submission passed: every item with control info is locked and every
        // tip is cleared.
        for (DynamicModel model : getDatas()) {
            model.cdrTip = "";
            if (model.getControlInfo() != null) {
                updateMode(model);
                model.mode = 3;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Writes mode 3 into the control info and stores its JSON in controlValue, so the locked state
     * is kept in the model's serialized value as well as in mode.
     */
    private void updateMode(DynamicModel model) {
        ControlInfo controlInfo = model.getControlInfo();
        controlInfo.mode = 3;
        model.controlValue = GsonUtils.toJson(controlInfo);
    }

    /**
     * Holds the views of one grid item; CardInfoAdapter$Holder_ViewBinding fills these fields.
     */
    static class Holder extends BaseViewHolder {

        @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_cdr_tip)
        public TextView tvCdrTip;

        @BindView(R.id.iv_icon)
        public ImageView ivCardInfo;

        @BindView(R.id.ll_content)
        public LinearLayout mLlContent;

        public Holder(View itemView) {
            super(itemView);
        }
    }

}
