package com.quavafen.stepaward.module.lauch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.support.functions.FunctionEntrance;
import com.obraren.step_obraren.StringDecryptor;

public class ShuHongDialog extends AnimationDialog {

    private Context context;
    private DialogListener listener;

    public ShuHongDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        int shuhong_protocol_dialog = R.layout.shuhong_protocol_dialog;
        return shuhong_protocol_dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        setCancelable(false);
        initTexts();
        findViewById(R.id.agree).setOnClickListener(v -> onAgreeClick(v));

        findViewById(R.id.disagree).setOnClickListener(v -> onDisagreeClick(v));
    }

    private void initTexts() {
        int tv_title = R.id.tv_title;
        TextView tvTitle = findViewById(tv_title);
        tvTitle.setText(StringDecryptor.decrypt(""));
        int tv_detail = R.id.tv_detail;
        TextView tvDetail = findViewById(tv_detail);
        String colorValue = StringDecryptor.decrypt("");
        CharSequence charSequence = buildAgreementText(tvDetail, colorValue);
        tvDetail.setText(charSequence);
    }

    private CharSequence buildAgreementText(TextView textView, final String colorValue) {
        String firstPart = StringDecryptor.decrypt("");
        String secondPart = getContext().getString(R.string.app_name);
        String thirdPart = StringDecryptor.decrypt("");
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                .append(firstPart + secondPart + thirdPart).create();

        String spanStr1 = StringDecryptor.decrypt("");
        SpanUtils spanUtils = SpanUtils.with(textView).append(spanStr1);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                FunctionEntrance.launchAgreementPage(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(colorValue));
            }
        };
        SpannableStringBuilder clauseSpan = spanUtils.setClickSpan(clickableSpan).create();
        spannableStringBuilder.append(clauseSpan);

        String spanStr2 = StringDecryptor.decrypt("");
        spannableStringBuilder.append(spanStr2);

        String spanStr3 = StringDecryptor.decrypt("");
        SpanUtils ss = SpanUtils.with(textView).append(spanStr3);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                FunctionEntrance.launchPolicyPage(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(colorValue));
            }
        };
        SpannableStringBuilder clausePolicy = ss.setClickSpan(cs)
                .create();
        spannableStringBuilder.append(clausePolicy);

        String spanStr4 = StringDecryptor.decrypt("");
        spannableStringBuilder.append(spanStr4);
        String spanStr5 = StringDecryptor.decrypt("");
        spannableStringBuilder.append(spanStr5);
        String spanStr6 = StringDecryptor.decrypt("");
        spannableStringBuilder.append(spanStr6);
        return spannableStringBuilder;
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        dismissNoAnimation();
        DialogListener dialogListener = this.listener;
        if (dialogListener != null) dialogListener.onAgree();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        dismissNoAnimation();
        DialogListener dialogListener = this.listener;
        if (dialogListener != null) dialogListener.onDisagree();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onDisagree();

        void onAgree();
    }


}
