/*
 * Shows a consent notice in a dialog that the user cannot cancel. The dialog has agree and
 * disagree buttons, and two tappable ranges in the notice text. onCreate inflates
 * dialog_provision, binds three TextViews, wires the button clicks, and then builds the spanned
 * notice. Each of the four clicks is only forwarded to the listener given through
 * setOnDeleteOnclickListener. None of the dialog's handlers dismiss it, so closing it is up to
 * that listener. When no listener is set, taps do nothing.
 */
package com.welvino.popaws.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvino.popaws.R;

public class ProvisionDialog extends Dialog {


    private TextView mQuerenTv;
    private TextView mQuxiaoTv;
    /**
     * Receives all four click events. It may stay null, and every handler checks for that before
     * calling it.
     */
    private onDeleteOnclickListener mOnDeleteOnclickListener;
    private TextView mMsgTv;

    /**
     * The agree and disagree buttons call onConfirmClick and onCancelClick. The two linked ranges
     * in the notice call onUserAgreementClick and onPrivacyPolicyClick.
     */
    public interface onDeleteOnclickListener {

        void onConfirmClick();

        void onCancelClick();
        void onUserAgreementClick();
        void onPrivacyPolicyClick();
    }

    public ProvisionDialog(Context context) {
        super(context);
    }

    //外界的Activity传一个回调监听过来(不一定是Activity，也有可能是一个类)
    public void setOnDeleteOnclickListener(onDeleteOnclickListener onDeleteOnclickListener) {
        // Can be set or replaced after the dialog is shown, because every handler reads this field
        // at click time rather than capturing it.
        mOnDeleteOnclickListener = onDeleteOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉后面的阴影
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        //加载布局
        setContentView(R.layout.dialog_provision);
        // Together with setCancelable(false), this blocks both outside taps and the back key, so
        // the user can leave only through a button the listener handles.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Must run first, because initEvent and setHighlightText dereference the TextViews bound
        // here.
        initView();

        initData();

        initEvent();


        setHighlightText();

    }


    private void initView() {
        mQuerenTv =  findViewById(R.id.tv_agree);
        mQuxiaoTv =  findViewById(R.id.tv_disagree);
        mMsgTv =  findViewById(R.id.tv_content);

    }

    private void initEvent() {

        // Bound to tv_agree.
        mQuerenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteOnclickListener != null) {
                    mOnDeleteOnclickListener.onConfirmClick();
                }
            }
        });

        // Bound to tv_disagree.
        mQuxiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteOnclickListener != null) {
                    mOnDeleteOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void initData() {


    }

    private void setHighlightText() {

        // The span offsets below are char indexes into this string, so editing the text before
        // them moves the links onto the wrong characters.
        String notice="欢迎使用爪玩！在您使用爪玩前请仔细阅读并理解我们的《用户协议》和《隐私政策》。\n" +
                "为向您提供更便捷、更优质、个性化的产品及/或服务，努力提升您的体验，我们在向您提供的以下附加服务中可能会收集和使用您的个人信息。如果您不提供这些信息，不会影响您使用爪玩的浏览、搜索、购买等基本服务，但您可能无法获得这些附加服务给您带来的用户体验。这些附加服务包括：\n" +
                "1、基于位置信息的个性化推荐服务：我们会在您开启位置权限后访问获取您的位置信息，根据您的位置信息为您提供更契合您需求的页面展示、产品及/或服务。\n" +
                "2、基于相机/摄像头的附加服务：您可在开启相机/摄像头权限后使用该功能进行拍摄并上传图片用于发布、评价、分享等您明确知悉的场景。\n" +
                "3、基于相册（图片库/视频库）的图片/视频访问及上传的附加服务：您可在开启相册权限后使用该功能上传您的照片/图片/视频，以实现发布、更换头像、发表评论、分享等功能。我们可能会使用包含您所上传照片或图片的评论信息。\n" +
                "4、基于麦克风的语音技术相关附加服务：您可在开启麦克风权限后使用麦克风实现发布语音纸条功能，在这些功能中我们会收集您的录音内容。请您知晓，即使您已同意开启麦克风权限，我们也仅会在您主动点击客户端内麦克风图标或录制视频时通过麦克风获取语音信息。\n" +
                "5、基于电话状态的附加服务：为保障您的账号与使用安全，您需要授权我们读取本机识别码。\n" +
                "您理解并同意，上述附加服务可能需要您在您的设备中开启您的位置信息 （地理位置）、摄像头（相机）、相册（图片库）、麦克风（语音）、通讯录及/或电话状态的访问权限，以实现这些权限所涉及信息的收集和使用。您可在您的设备设置或爪玩移动客户端“我的—设置—隐私设置—系统权限”中查看上述部分权限的状态，并可自行决定这些权限随时的开启或关闭。请您注意，您开启任一权限即代表您授权我们可以收集和使用相关个人信息来为您提供对应服务，您一旦关闭任一权限即代表您取消了授权，我们将不再基于对应权限继续收集和使用相关个人信息，也无法为您提供该权限所对应的服务。但是，您关闭权限的决定不会影响此前基于您的授权所进行的信息收集及使用。";

        mMsgTv.setText(notice);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(notice);

        // The range [25,31) covers 《用户协议》 with both brackets: index 25 is 《, index 30 is 》, and
        // the end index is exclusive.
        spannableStringBuilder.setSpan(
                new ClickableSpan() { // 一个匿名内部类
                    @Override
                    public void onClick(View widget) {
                        if (mOnDeleteOnclickListener != null) {
                            mOnDeleteOnclickListener.onUserAgreementClick();
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Calling only the default keeps the standard link colour and underline.
                        super.updateDrawState(ds);
                    }
                },
                25,
                31,
                0);

        // The range [32,38) covers 《隐私政策》. It skips the 和 at index 31 so that the two links stay
        // separate.
        spannableStringBuilder.setSpan(
                new ClickableSpan() { // 一个匿名内部类
                    @Override
                    public void onClick(View widget) {
                        if (mOnDeleteOnclickListener != null) {
                            mOnDeleteOnclickListener.onPrivacyPolicyClick();
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);



                    }
                },
                32,
                38,
                0);



        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain copy set earlier with the spanned one, so that both links become
        // active.
        mMsgTv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


    }





}
