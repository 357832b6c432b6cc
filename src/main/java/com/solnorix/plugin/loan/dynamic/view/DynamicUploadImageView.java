/*
 * A form field for attaching one image, either by picking and uploading a new one or by showing a
 * preset one read-only. The ControlInfo mode fixes the behaviour once at construction. Modes 0, 1
 * and 2 make the field editable with camera-or-album, camera-only or album-only selection, and any
 * other value shows the preset url with selection turned off. Picking runs through an ImagePicker
 * whose activity launches go through the callback, and whose results arrive back through
 * onActivityResult. A successful upload stores the returned file id in imageId and previews the
 * local file. collectValue submits imageId and requires it only when the field is editable.
 */
package com.solnorix.plugin.loan.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.dialog.ImageDialog;
import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.ControlInfo;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.utils.image.ImagePicker;

import java.io.File;
import java.util.Map;

/**
 * 图片上传.
 */
public class DynamicUploadImageView extends DynamicView {
    /**
     * Fixed at construction; isEditable, openSelector and the placeholder choice in showImage all
     * read it.
     */
    private final int mode;
    private ImageView iconView;
    /**
     * The value that collectValue submits. It starts as the preset id from ControlInfo and is
     * replaced by each successful upload.
     */
    private String imageId;
    private TextView titleView;
    private final ImagePicker imagePicker;

    public DynamicUploadImageView(Context context, DynamicModel model, DynamicCallback callback) {
        super(context, model, callback);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_upload_image, this);
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        ImageView arrowView = findViewById(R.id.iv_arrow);
        iconView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // In read-only modes a tap previews a preset image; without one it does nothing.
                if (!TextUtils.isEmpty((String) v.getTag(R.id.v_tag_common))) {
                    ImageDialog dialog = new ImageDialog(getContext());
                    dialog.setUrl((String) v.getTag(R.id.v_tag_common));
                    getCallback().showDialogSafely(dialog);
                } else if (isEditable()) {
                    openSelector();
                }
            }
        });

        titleView.setText(model.controlName);
        titleView.setHint(model.placeHolder);

        // 0: camera or album, 1: camera only, 2: album only, anything else: read-only
        int mode = 0;
        String url = null;
        ControlInfo controlInfo = model.getControlInfo();
        if (controlInfo != null) {
            mode = controlInfo.mode;
            url = controlInfo.url;
            imageId = controlInfo.imageId;
        }

        // The local is copied into the final field only after ControlInfo is read, because a final
        // field can be assigned just once.
        this.mode = mode;

        // In the read-only branch no row listener is set, so only icon taps react, and only when a
        // url was given.
        if (mode < 0 || mode > 2) {
            titleView.setTextColor(getResources().getColor(R.color.AC7));
            arrowView.setVisibility(INVISIBLE);
            // A null or empty url leaves nothing to preview, and since isEditable is false, an
            // icon tap then does nothing.
            iconView.setTag(R.id.v_tag_common, url);
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderHelper.loadImage(url, iconView, R.drawable.ic_dynamic_image);
            } else {
                iconView.setImageResource(R.drawable.icon_info_upload_success);
            }
        } else {
            setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    openSelector();
                }
            });
        }

        // Created after the mode branch; the listeners set earlier reach it only on a tap, once
        // construction has finished.
        imagePicker = new ImagePicker(callback.getSelfActivity()) {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                // The launch goes through the callback together with this view, which lets the
                // host pair the result with this field.
                DynamicUploadImageView.this.getCallback().startActivityForResult(DynamicUploadImageView.this, intent, requestCode);
            }

            @Override
            public void onUploadSuccess(int requestCode, File file, String fileId) {
                imageId = fileId;
                showImage("file://" + file.getAbsolutePath());
            }

            @Override
            public void onUploadFailed(int requestCode, String errorMessage) {
                DynamicUploadImageView.this.getCallback().showToast(errorMessage);
            }
        };
    }

    private void openSelector() {
        ImageSelector.Mode mode;
        // 1 maps to CAMERA and 2 to ALBUM; 0, and any other value, map to BOTH.
        if (this.mode == 1) {
            mode = ImageSelector.Mode.CAMERA;
        } else if (this.mode == 2) {
            mode = ImageSelector.Mode.ALBUM;
        } else {
            mode = ImageSelector.Mode.BOTH;
        }

        imagePicker.pick(mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results for launches made through the callback arrive here and are handed to
        // the picker unchanged.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isEditable() {
        return this.mode == 0
                || this.mode == 1
                || this.mode == 2;
    }

    private void showImage(String imageUrl) {
        iconView.setTag(R.id.v_tag_common, imageUrl);
        // The placeholder depends on the mode: editable fields use the upload icon while the image
        // loads, read-only fields the plain image icon.
        ImageLoaderHelper.loadImage(imageUrl, iconView, isEditable() ? R.drawable.ic_dynamic_upload_image : R.drawable.ic_dynamic_image);
    }

    @Override
    public DynamicType getType() {
        return DynamicType.UPLOAD_IMAGE;
    }

    @Override
    public boolean collectValue(Map<String, Object> data, boolean checkRequired) {
        if (isEditable()) {
            if (TextUtils.isEmpty(imageId)) {
                if (checkRequired) {
                    getCallback().showToast(titleView.getHint().toString());
                }
                return false;
            } else {
                data.put(getFiled(), imageId);
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(imageId)) {
                data.put(getFiled(), imageId);
            }
            return true;
        }
    }
}
