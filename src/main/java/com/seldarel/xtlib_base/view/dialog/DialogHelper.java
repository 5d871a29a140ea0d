/*
 * Provides ready-made dialogs built on DialogBuilder and on plain AlertDialogs. Text dialogs chain
 * DialogBuilder calls in the order it needs, show() first and applyStyle() last. showConfirmDialog
 * also keeps its builder in currentDialog, so only one such dialog is open and it can be checked
 * or closed later. showFullDialog and the methods built on it map the left button to onCancel and
 * the right one to onConfirm. The photo and picker dialogs sit at the bottom at full screen width,
 * report the chosen option through DialogCallback.onConfirm, and close without a callback on
 * cancel.
 */
package com.seldarel.xtlib_base.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.view.pickutil.DLPickerView;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class DialogHelper {
    /**
     * Only showConfirmDialog sets this. Dialogs from the other methods are not tracked, so
     * dismissDialog and isDialogShowing ignore them.
     */
    private DialogBuilder currentDialog = null;

    public boolean isDialogShowing(){
        return currentDialog != null && currentDialog.isShowing();
    }

    public void dismissDialog(){
        if(currentDialog != null){
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Closes any tracked dialog first. The left button runs onConfirm and the right runs onCancel.
     * The builder ignores the empty title, left color and right text, so the title stays hidden
     * and the right button keeps its layout text.
     */
    public void showConfirmDialog(Context context, String content, final android.view.View.OnClickListener onConfirm, final android.view.View.OnClickListener onCancel){
        if(currentDialog != null){
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new DialogBuilder(context).show()
                .setTitle("")
                .setContent(content)
                .setLeftTextColor("")
                .setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared here because DialogBuilder has already dismissed itself before
                        // calling this listener; v is null at this point.
                        currentDialog = null;
                        if(onConfirm != null){
                            onConfirm.onClick(v);
                        }
                    }
                })
                .setRightText("")
                .setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog = null;
                        if(onCancel != null){
                            onCancel.onClick(v);
                        }
                    }
                })
                .applyStyle();
    }

    /**
     * Created on the first getInstance call and shared by every caller, together with its
     * currentDialog.
     */
    public static DialogHelper instance;

    public static DialogHelper getInstance(){
        if(instance == null){
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * onConfirm receives an option key, the picker data or an empty string, depending on the
     * method. onCancel is called only from showFullDialog and the methods that delegate to it.
     */
    public interface DialogCallback{
        public void onConfirm(Object obj);
        public void onCancel(Object obj);
    }

    public void showPhotoDialog(Context context, final DialogCallback callback){
        try{
            final AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.myDialog).create();
            dialog.show();

            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is set to the full screen width, measured through the application context,
                // and the window is placed at the bottom.
                int screenWidth = ScreenUtils.getScreenWidth(XTBaseEngine.app());
                lp.width = screenWidth;
                window.setAttributes(lp);

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DLDialogStyle);
                window.setContentView(R.layout.dialog_ll_photo);

                Button button_PhotoAlbum = (Button) window.findViewById(R.id.bt_takePhoto);
                Button button_ChosePhone = (Button) window.findViewById(R.id.bt_pickPhoto);
                Button button_Cancel = (Button) window.findViewById(R.id.bt_cancle);

                // Each option dismisses the dialog and then reports its key. The callback must not
                // be null: it is called without a check, and these clicks happen outside the try
                // block.
                button_PhotoAlbum.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onConfirm("takePhoto");
                    }
                });
                button_ChosePhone.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onConfirm("pickPhoto");
                    }
                });
                // Cancel only dismisses; no callback method runs.
                button_Cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void showPhotoOptionDialog(Context context, String first, String second, final DialogCallback callback){
        try{
            final AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.myDialog).create();
            dialog.show();

            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                int screenWidth = ScreenUtils.getScreenWidth(XTBaseEngine.app());
                lp.width = screenWidth;
                window.setAttributes(lp);

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DLDialogStyle);
                window.setContentView(R.layout.dialog_ll_photo);

                Button button_PhotoAlbum = (Button) window.findViewById(R.id.bt_takePhoto);
                Button button_ChosePhone = (Button) window.findViewById(R.id.bt_pickPhoto);
                Button button_Cancel = (Button) window.findViewById(R.id.bt_cancle);

                // A null or empty label hides that option; a visible option reports "first" or
                // "second".
                if(StringUtils.isNotEmpty(first)){
                    button_PhotoAlbum.setText(first);
                }else{
                    button_PhotoAlbum.setVisibility(View.GONE);
                }
                if(StringUtils.isNotEmpty(second)){
                    button_ChosePhone.setText(second);
                }else{
                    button_ChosePhone.setVisibility(View.GONE);
                }

                button_PhotoAlbum.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onConfirm("first");
                    }
                });
                button_ChosePhone.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onConfirm("second");
                    }
                });
                button_Cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads dataSource into the DLPickerView; on confirm the callback receives the view's
     * getPickData() result. A null or empty title keeps the layout's default title.
     */
    public void showPickerDialog(Context context, String title, final DLPickerDataSource dataSource, final DialogCallback callback){

        try{
            final AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.myDialog).create();
            dialog.show();

            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                int screenWidth = ScreenUtils.getScreenWidth(XTBaseEngine.app());
                lp.width = screenWidth;
                window.setAttributes(lp);

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DLDialogStyle);
                window.setContentView(R.layout.item_ll_picker);

                final DLPickerView pickerView = (DLPickerView) window.findViewById(R.id.citypicker);
                Button btn_sure = (Button) window.findViewById(R.id.btn_sure);
                Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                TextView tv_title = (TextView) window.findViewById(R.id.tv_title);

                if(StringUtils.isNotEmpty(title)){
                    tv_title.setText(title);
                }

                pickerView.setPickData(dataSource);

                btn_sure.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onConfirm(pickerView.getPickData());
                    }
                });

                btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //显示完整对话框
    public void showFullDialog(Context context, String title, String content, String leftText, String rightText, String leftColor, String rightColor, final DialogCallback callback){
        // Null or empty texts and colors keep the layout texts and the config colors, because each
        // builder setter ignores empty input. The left button reports onCancel("") and the right
        // reports onConfirm(""). This builder is not tracked in currentDialog.
        new DialogBuilder(context).show()
                .setTitle(title)
                .setContent(content)
                .setLeftText(leftText)
                .setRightText(rightText)
                .setLeftTextColor(leftColor)
                .setRightTextColor(rightColor)
                .setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null){
                            callback.onCancel("");
                        }
                    }
                })
                .setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null){
                            callback.onConfirm("");
                        }
                    }
                })
                .applyStyle();
    }

    //显示自定义按钮的对话框
    public void showConfirmTextDialog(Context context, String title, String content, String leftText, String rightText, final DialogCallback callback){
        // Null colors make applyStyle use the config's button colors.
        showFullDialog(context, title, content, leftText, rightText, null, null, callback);
    }
    //显示不带标题的对话框
    public void showTitledDialog(Context context, String content, String leftText, String rightText, final DialogCallback callback){
        showConfirmTextDialog(context, null, content, leftText, rightText, callback);
    }

    //显示普通对话框
    public void showMessageDialog(Context context, String content, final DialogCallback callback){
        // Null texts keep both buttons with the labels from the layout.
        showTitledDialog(context, content, null, null, callback);
    }

    //单按钮显示对话框
    public void showSingleButtonDialog(Context context, String title, String content, String rightText, final DialogCallback callback){
        // setShowLeftButton(false) comes after show(), which would otherwise reset it. With one
        // button, applyStyle hides the middle divider and gives the right button equal margins on
        // both sides.
        new DialogBuilder(context).show()
                .setTitle(title)
                .setContent(content)
                .setShowLeftButton(false)
                .setRightText(rightText)
                .setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null){
                            callback.onConfirm("");
                        }
                    }
                })
                .applyStyle();
    }

    /**
     * Consumes the first back-key event (repeat count 0) by returning true and lets all other keys
     * pass. Repeat events from a held back key are not consumed.
     */
    private static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                return true;
            }
            return false;
        }
    };
}
