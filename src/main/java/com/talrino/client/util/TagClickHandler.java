/*
 * Html tag handler that marks the text between an opening and a closing mxgsa tag with a
 * ClickableTagSpan.
 */
package com.talrino.client.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class TagClickHandler implements Html.TagHandler {

    private final Context context;

    private int startOffset = 0;
    private int endOffset = 0;

    public TagClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // Tag names match regardless of case.
        if (tag.toLowerCase().equals("mxgsa")) {
            if (opening) {
                // The start offset is a single field, so with nested mxgsa tags each closing tag
                // spans from the most recent opening tag.
                startOffset = output.length();
            } else {
                endOffset = output.length();
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
                output.setSpan(new ClickableTagSpan(), startOffset, endOffset,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class ClickableTagSpan extends ClickableSpan implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }
}
