/*
 * Shows an agreement-confirmation row: a checkbox next to a text line whose coloured prefix and
 * clickable link spans are built in a shared CharacterHelper and then set on the title view. The
 * constructor reads the prefix, link text, colours and checkbox visibility from XML attributes.
 * When both prefix and link text are given it builds the link line; otherwise it shows the single
 * title. Tapping the row or the link toggles the checkbox, then forwards to any span given through
 * setSuffixClickListener. The text-building calls need the helper, so after destroy they log and
 * return without changing the title.
 */
package com.ixrivex.common_data.view.agree;

import model.TextLink;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;

/**
 * @Description 协议确认
 */
public class TreatyConfirmView extends BaseView {

    /**
     * Scratch builder for styled text. Each link-building method clears it before appending, so
     * text from an earlier call never leaks into a new line. destroy sets it to null.
     */
    private CharacterHelper characterHelper;
    private CheckBox checkBox;
    private View parentLayout;
    private TextView titleView;
    private String prefix;//前缀
    private String suffix;//后缀
    private String singleTitle;//独立标题
    /**
     * Colour resource id read from XML; 0 means the attribute was absent, and the title then falls
     * back to color_333.
     */
    private int singleTitleColor;

    /**
     * Resource ids, not colour values. getColor2 resolves them each time a link line is built, so
     * setColors only affects lines built after it is called.
     */
    @ColorRes
    private int prefixColor, suffixColor;
    /**
     * The row click listener reads this at click time, so it may be set after construction. While
     * it is null, clicks only toggle the box.
     */
    private ClickableSpan suffixSpan;

    private boolean showStartCheck;//是否显示勾选框

    /**
     * Flipping the state also fires any listener registered through setOnCheckedChangeListener.
     */
    private void toggleCheck() {
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public void destroy() {
        // Clears the shown text and drops the helper. After this, setAgreementLinks, setLinks and
        // setPrefixAndLink log and return because the helper is null. Any exception is logged
        // rather than thrown.
        try {
            titleView.setText("");
            if (characterHelper != null) {
                characterHelper.clear();
                characterHelper = null;
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "destroy: ", e);
        }
    }

    /**
     * Returns null once destroy has run.
     */
    public CharacterHelper getCharacterHelper() {
        return characterHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_treaty_confirm;
    }

    public void setColors(@ColorRes int prefixColor, @ColorRes int suffixColor) {
        this.prefixColor = prefixColor;
        this.suffixColor = suffixColor;
    }

    public void setTitle(String title) {
        // When isEmpty2 rejects the title, the current text is kept rather than cleared.
        if (!isEmpty2(title)) {
            titleView.setText(title);
        }
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Builds the prefix, then the links with a separator between them, then a fixed closing
     * sentence. Example: prefix P with links A and B gives P, A, separator, B, closing text. The
     * prefix and plain parts use the prefix colour; links use the suffix colour with no underline.
     * With no links, or after destroy, the title is left unchanged.
     */
    public void setAgreementLinks(String prefix, TextLink<String, ClickableSpan>... params) {
        if (characterHelper == null) {
            Logger.logFile("BaseView", "init: characterHelper == null");
            return;
        }
        if (params == null || params.length == 0) {
            Logger.logFile("BaseView", "init: 没有协议数据");
            return;
        }
        characterHelper.clear();
        // These stay 0 if a colour lookup throws, and 0 as an ARGB int is fully transparent.
        int prefixColorValue = 0, suffixColorValue = 0;
        try {
            prefixColorValue = getColor2(prefixColor);
            suffixColorValue = getColor2(suffixColor);
        } catch (Exception e) {
            Logger.logWarn("BaseView", "init: ", e);
        }
        characterHelper.appendForegroundColor(prefix, prefixColorValue);
        // Null entries are skipped. The separator follows every non-null entry that is not the
        // array's last element.
        for (int i = 0; i < params.length; i++) {
            TextLink<String, ClickableSpan> paramItem = params[i];
            if (paramItem != null) {
                characterHelper.appendClickableNoUnderline(paramItem.getText(), suffixColorValue, paramItem.getSpan());
                if (i + 1 < params.length)
                    characterHelper.appendForegroundColor("和", prefixColorValue);
            }
        }
        characterHelper.appendForegroundColor("并同意协议内容", prefixColorValue);
        // A transparent highlight keeps a coloured box from showing over a link while it is
        // pressed. LinkMovementMethod is what lets a ClickableSpan receive taps at all.
        titleView.setHighlightColor(Color.TRANSPARENT);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(characterHelper.getBuilder());
        // The text view now holds the built text, so the helper is reset for the next call.
        characterHelper.clear();
    }

    /**
     * Same assembly as setAgreementLinks but without the fixed closing sentence, so the caller's
     * prefix and links make up the whole line.
     */
    public void setLinks(String prefix, TextLink<String, ClickableSpan>... params) {
        if (characterHelper == null) {
            Logger.logFile("BaseView", "init: characterHelper == null");
            return;
        }
        if (params == null || params.length == 0) {
            Logger.logFile("BaseView", "init: 没有协议数据");
            return;
        }
        characterHelper.clear();
        int prefixColorValue = 0, suffixColorValue = 0;
        try {
            prefixColorValue = getColor2(prefixColor);
            suffixColorValue = getColor2(suffixColor);
        } catch (Exception e) {
            Logger.logWarn("BaseView", "init: ", e);
        }
        characterHelper.appendForegroundColor(prefix, prefixColorValue);
        for (int i = 0; i < params.length; i++) {
            TextLink<String, ClickableSpan> paramItem = params[i];
            if (paramItem != null) {
                characterHelper.appendClickableNoUnderline(paramItem.getText(), suffixColorValue, paramItem.getSpan());
                if (i + 1 < params.length)
                    characterHelper.appendForegroundColor("和", prefixColorValue);
            }
        }
        titleView.setHighlightColor(Color.TRANSPARENT);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(characterHelper.getBuilder());
        characterHelper.clear();
    }

    /**
     * Either part may be empty and is then left out. Unlike the other builders, this one does not
     * clear the helper afterwards, but the next build clears it first.
     */
    public void setPrefixAndLink(String prefix, String link, ClickableSpan span) {
        if (characterHelper == null) {
            Logger.logFile("BaseView", "init: characterHelper == null");
            return;
        }
        characterHelper.clear();
        int prefixColorValue = 0, suffixColorValue = 0;
        try {
            prefixColorValue = getColor2(prefixColor);
            suffixColorValue = getColor2(suffixColor);
        } catch (Exception e) {
            Logger.logWarn("BaseView", "init: ", e);
        }
        if (!isEmpty2(prefix))
            characterHelper.appendForegroundColor(prefix, prefixColorValue);
        if (!isEmpty2(link))
            characterHelper.appendClickableNoUnderline(link, suffixColorValue, span);

        // Both parts empty: return before touching the title, which keeps its previous text.
        if (characterHelper.getBuilder().length() == 0) {
            Logger.logDebug("BaseView", "init: characterHelper unset");
            return;
        }

        titleView.setHighlightColor(Color.TRANSPARENT);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(characterHelper.getBuilder());
    }

    public void setCheck(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public void setCheckBg(@Nullable Drawable background) {
        checkBox.setBackground(background);
    }

    /**
     * The listener fires for user taps and also for setCheck or row-click calls that change the
     * state.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setSuffixClickListener(ClickableSpan span) {
        this.suffixSpan = span;
    }

    {
        // Runs after the superclass constructor and before either constructor body. The row takes
        // focus only when no child wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public TreatyConfirmView(@NonNull Context context) {
        this(context, null);
    }

    public TreatyConfirmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A view with no id from XML gets this fixed id, so two such views in one hierarchy share
        // it.
        if (getId() == View.NO_ID) setId(R.id.confirm_bottom_remember_item);
        // When the attributes are absent, the prefix colour defaults to main_color, the suffix
        // colour to black, and the checkbox is shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TreatyConfirmView);
        prefix = typedArray.getString(R.styleable.TreatyConfirmView_treaty_prefix);
        showStartCheck = typedArray.getBoolean(R.styleable.TreatyConfirmView_show_start_check, true);
        suffix = typedArray.getString(R.styleable.TreatyConfirmView_treaty_suffix);
        prefixColor = typedArray.getResourceId(R.styleable.TreatyConfirmView_treaty_preFix_color, R.color.main_color);
        suffixColor = typedArray.getResourceId(R.styleable.TreatyConfirmView_treaty_suffix_color, R.color.black);
        singleTitle = typedArray.getString(R.styleable.TreatyConfirmView_treaty_single_title);
        singleTitleColor = typedArray.getResourceId(R.styleable.TreatyConfirmView_treaty_single_title_color, 0);
        typedArray.recycle();

        parentLayout = findView(R.id.cl_parent);
        checkBox = (CheckBox) findView(R.id.cb_check);
        checkBox.setVisibility(showStartCheck ? View.VISIBLE : View.GONE);
        titleView = (TextView) findView(R.id.tv_title);

        if (singleTitleColor != 0) titleView.setTextColor(getColor2(singleTitleColor));
        else titleView.setTextColor(getColor2(R.color.color_333));

        characterHelper = new CharacterHelper();

        // The whole row and the link span both use this listener, so either path toggles the check
        // before forwarding to suffixSpan.
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheck();
                if (suffixSpan != null)
                    suffixSpan.onClick(v);
            }
        };
        // The link line is built only when both prefix and link text are set; otherwise
        // singleTitle is shown, which may be absent.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(suffix)) {
            setPrefixAndLink(prefix, suffix, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onClick(widget);
                }
            });
        } else {
            setTitle(singleTitle);
        }
        // Goes straight to the superclass because this class's own setOnClickListener ignores
        // every listener.
        super.setOnClickListener(clickListener);
    }

    //忽略外部设置的点击监听
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
    }

}
