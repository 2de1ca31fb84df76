/*
 * Shows a text document in a bottom sheet and draws the lines that LineUtils.isHighlightLine flags
 * in a lighter gray. newInstance stores the text in the arguments. onCreateView fixes the content
 * area at two thirds of the screen height, and onViewCreated builds the styled text line by line.
 * onStart then sets the sheet's peek height to the measured content height and anchors the sheet
 * to the top.
 */
package com.zensatra.wallpaper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.LineUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class VideoDocumentBottomFragment extends BottomSheetDialogFragment {


    /**
     * The "document" key must match the one onViewCreated reads.
     */
    public static VideoDocumentBottomFragment newInstance(String document) {

        VideoDocumentBottomFragment fragment = new VideoDocumentBottomFragment();
        Bundle args = new Bundle();
        args.putString("document", document);
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * 矫正底部Sheet的高度
     */
    private void updateSheetHeight() {
        // Before the view exists there is nothing to measure, so it returns without changes.
        if (getView() == null) {
            return;
        }
        // The sheet behavior belongs to the dialog's container around this view, which is why the
        // parent is used.
        View parent = (View) getView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with UNSPECIFIED gives the content's natural height. Using that as the peek
        // height lets the sheet open showing all of it.
        getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        behavior.setPeekHeight(getView().getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//顶部水平居中
        parent.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyBottomDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_preview_videodesc, container, false);
        LinearLayout detailLayout = (LinearLayout) view.findViewById(R.id.preview_videodesc_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Integer division comes first: a 1920 px screen gives 640 * 2 = 1280 px. The params
        // object is changed in place, so no setLayoutParams call follows.
        layoutParams.height = (ImageUtils.getScreenHeight(getActivity()) / 3) * 2;
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs here because by onStart the dialog has placed the view in its sheet container,
        // which updateSheetHeight needs.
        updateSheetHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView descView = (TextView) view.findViewById(R.id.preview_videodesc);
        String document = getArguments().getString("document");
        // The text is encoded and decoded as UTF-8 so it can be read with readLine, which splits
        // on \n, \r or \r\n. Every line, the last one included, ends in \n in the result.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(document.getBytes(Charset.forName("utf8"))), Charset.forName("utf8")));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null){
                if(LineUtils.isHighlightLine(line)){
                    // A highlighted line gets a gray span covering only that line, and the newline
                    // appended after it is left unstyled.
                    spannableStringBuilder.append(line,new ForegroundColorSpan(getResources().getColor(R.color.gray_light)),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannableStringBuilder.append(line);
                }
                spannableStringBuilder.append("\n");
            }
            descView.setText(spannableStringBuilder);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
