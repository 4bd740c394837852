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
        return R.layout.shuhong_protocol_dialog;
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
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecryptor.decrypt(""));
        TextView tvDetail = findViewById(R.id.tv_detail);
        String colorValue = StringDecryptor.decrypt("");
        tvDetail.setText(buildAgreementText(tvDetail, colorValue));
    }

    private CharSequence buildAgreementText(TextView textView, final String colorValue) {
        String firstPart = StringDecryptor.decrypt("");
        String secondPart = getContext().getString(R.string.app_name);
        String thirdPart = StringDecryptor.decrypt("");
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                .append(firstPart + secondPart + thirdPart).create();

        SpanUtils spanUtils = SpanUtils.with(textView).append(StringDecryptor.decrypt(""));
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

        spannableStringBuilder.append(StringDecryptor.decrypt(""));

        SpanUtils policySpanUtils = SpanUtils.with(textView).append(StringDecryptor.decrypt(""));
        ClickableSpan policySpan = new ClickableSpan() {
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
        SpannableStringBuilder clausePolicy = policySpanUtils.setClickSpan(policySpan)
                .create();
        spannableStringBuilder.append(clausePolicy);

        spannableStringBuilder.append(StringDecryptor.decrypt(""));
        spannableStringBuilder.append(StringDecryptor.decrypt(""));
        spannableStringBuilder.append(StringDecryptor.decrypt(""));
        return spannableStringBuilder;
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        dismissNoAnimation();
        if (listener != null) listener.onAgree();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        dismissNoAnimation();
        if (listener != null) listener.onDisagree();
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
