/*
 * Date field that opens a popup picker when its text box is tapped and writes the chosen date
 * back, reformatting an eight-character date as yyyy-MM-dd. init inflates the field layout into
 * this view and separately inflates the picker layout, which stays detached and is shown through a
 * CtmPopWindow. A tap on the text box sizes the popup to 90% of the screen width, shows it centred
 * and binds the cancel and OK handlers. The setters restyle the text box, the picker layout or its
 * DateView, and getText reads the text box.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.eltelio.frame.custom.datetime.DateView;
import com.eltelio.frame.util.CommonUtils;

public class CtmDatePickView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    EditText dateTimeEtt;
    CtmPopWindow datePopWindow;
    DateView timepickDateView;
    private View dataLayout;
    private Button cancelButton;
    private Button okButton;

    public CtmDatePickView(Context context) {
        super(context);
        init(context);
    }

    public CtmDatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CtmDatePickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the field layout's views as its children,
        // which is why findViewById below finds dateTimeEtt on this view.
        LayoutInflater.from(context).inflate(
                CommonUtils.getResourceId(mContext, "layout", "ctm_datepict"), CtmDatePickView.this);
        // Inflated with a null root and never attached here; it becomes the popup's content on a
        // tap, so its views must be found through dataLayout, not this view.
        dataLayout = LayoutInflater.from(context).inflate(
                CommonUtils.getResourceId(mContext, "layout", "timepick_activity"), null);
        // Created once and reused for every tap.
        datePopWindow = new CtmPopWindow(context);
        timepickDateView = (DateView) dataLayout
                .findViewById(CommonUtils.getResourceId(mContext, "id", "timepick_activity_dateview"));

        dateTimeEtt = (EditText) findViewById(CommonUtils.getResourceId(mContext, "id", "dateTimeEtt"));
        // Only the text box opens the picker; clicks elsewhere in this layout are not handled.
        dateTimeEtt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommonUtils.getResourceId(mContext, "id", "dateTimeEtt")) {
            // Width is 90% of the screen with integer math, e.g. 1080 × 9 / 10 = 972, and 1081
            // also gives 972; the popup is initialised again with the same layout on every tap.
            datePopWindow.init(dataLayout, CommonUtils.getScreenWidth(mContext) * 9 / 10, LayoutParams.WRAP_CONTENT);
            datePopWindow.showAtLocation(dateTimeEtt, Gravity.CENTER, 0, 0);

            // timepickDateView is also looked up in init, so the setDateView* and setWheel* methods
            // work before the field has been clicked once.
            timepickDateView = (DateView) dataLayout
                    .findViewById(CommonUtils.getResourceId(mContext, "id", "timepick_activity_dateview"));
            cancelButton = (Button) dataLayout
                    .findViewById(CommonUtils.getResourceId(mContext, "id", "timepick_activity_cancel"));

            // setOnClickListener replaces the previous listener, so rebinding on each tap does not
            // stack handlers.
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    datePopWindow.dismiss();
                }
            });

            okButton = (Button) dataLayout.findViewById(CommonUtils.getResourceId(mContext, "id",
                    "timepick_activity_ok"));
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String date = timepickDateView.getDate();
                    // Only an exactly eight-character result is split, e.g. ABCDEFGH becomes
                    // ABCD-EF-GH; any other length is written unchanged, and a null date leaves
                    // the field empty.
                    if (date != null && !"".equals(date) && date.length() == 8) {
                        date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
                                + date.substring(6, 8);
                    }
                    dateTimeEtt.setText(date);
                    datePopWindow.dismiss();
                }
            });
        }
    }

    /**
     * 设置日期选择框背景
     *
     * @param resid
     */
    public void setDialogBackgroundResource(int resid) {
        // Targets the whole detached picker layout, so it changes the popup's background and works
        // before the first tap.
        dataLayout.setBackgroundResource(resid);
    }

    /**
     * 设置日期选择框背景
     *
     * @param color
     */
    public void setDialogBackgroundColor(int color) {
        dataLayout.setBackgroundColor(color);
    }

    /**
     * 设置日期选择框背景
     *
     * @param background Drawable
     */
    public void setDialogBackground(Drawable background) {
        dataLayout.setBackground(background);
    }

    /**
     * 展示在某个位置
     *
     * @param parent
     * @param gravity
     * @param x
     * @param y
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Unlike a tap on the field, this path neither calls init on the popup nor binds the OK
        // and cancel buttons.
        if (null != datePopWindow) {
            datePopWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * 设置Dtit hint
     *
     * @param resid
     */
    public void setHint(int resid) {
        // The hint and text setters act on the inline text box, not on the popup.
        dateTimeEtt.setHint(resid);
    }

    /**
     * 设置Dtit hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        dateTimeEtt.setHint(hint);
    }

    /**
     * 设置Dtit文本内容
     *
     * @param text
     */
    public void setText(String text) {
        dateTimeEtt.setText(text);
    }

    /**
     * 设置Dtit文本内容
     *
     * @param resid
     */
    public void setText(int resid) {
        dateTimeEtt.setText(resid);
    }

    /**
     * 设置Dtit背景
     *
     * @param background
     */
    public void setTextBackground(Drawable background) {
        dateTimeEtt.setBackground(background);
    }

    /**
     * 设置Dtit背景
     *
     * @param color
     */
    public void setTextBackgroundColor(int color) {
        dateTimeEtt.setBackgroundColor(color);
    }

    /**
     * 设置Dtit背景
     *
     * @param resid
     */
    public void setTextBackgroundResource(int resid) {
        dateTimeEtt.setBackgroundResource(resid);
    }

    /**
     * 设置滚轮选择DateView背景
     *
     * @param background
     */
    public void setDateViewBackground(Drawable background) {
        // The DateView setters affect the picker inside the popup, while the text setters above
        // affect the inline field.
        timepickDateView.setBackground(background);
    }

    /**
     * 设置滚轮选择DateView背景
     *
     * @param color
     */
    public void setDateViewBackgroundColor(int color) {
        timepickDateView.setBackgroundColor(color);
    }

    /**
     * 设置滚轮选择DateView背景
     *
     * @param resid
     */
    public void setDateViewBackgroundResource(int resid) {
        timepickDateView.setBackgroundResource(resid);
    }

    /**
     * 设置滚轮背景
     *
     * @param background
     */
    public void setWheelBackground(Drawable background) {
        timepickDateView.setWheelBackground(background);
    }

    /**
     * 设置滚轮背景
     *
     * @param color
     */
    public void setWheelBackgroundColor(int color) {
        timepickDateView.setWheelBackgroundColor(color);
    }

    /**
     * 设置滚轮背景
     *
     * @param resid
     */
    public void setWheelBackgroundResource(int resid) {
        timepickDateView.setWheelBackgroundResource(resid);
    }

    /**
     * 获得当前EditText的内容
     *
     * @return Editable text
     */
    public Editable getText() {
        // Returns the field's live Editable, so later edits show up in it and changes made through
        // it update the field.
        return dateTimeEtt.getText();
    }

}
