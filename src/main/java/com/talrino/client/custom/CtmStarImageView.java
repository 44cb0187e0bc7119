/*
 * Five-choice rating control that inflates a layout holding one image and five tappable text
 * views. Each tap stores a score from 1 to 5 and sets the image drawable's level to that same
 * number, so a level-aware drawable can show the matching state. getScore returns the last value
 * picked.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;

public class CtmStarImageView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Starts at 5, so an untouched control reports the highest score, and initView applies it as
	 * the first drawable level.
	 */
	private int score = 5;

	private LayoutInflater inflater;

	private ImageView starImage;
	private TextView scoreTv1;
	private TextView scoreTv2;
	private TextView scoreTv3;
	private TextView scoreTv4;
	private TextView scoreTv5;

	public CtmStarImageView(Context context) {
		super(context);
		initView(context);
	}

	public CtmStarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CtmStarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a non-null root attaches the layout to this view and returns this view,
		// so the lookups below search the control itself.
		View parentLayout = inflater.inflate(R.layout.ctm_star_imageview, this);
		starImage = (ImageView) parentLayout.findViewById(R.id.starIv);
		Drawable image = starImage.getDrawable();
		image.setLevel(score);
		scoreTv1 = (TextView) parentLayout.findViewById(R.id.starTv1);
		scoreTv2 = (TextView) parentLayout.findViewById(R.id.starTv2);
		scoreTv3 = (TextView) parentLayout.findViewById(R.id.starTv3);
		scoreTv4 = (TextView) parentLayout.findViewById(R.id.starTv4);
		scoreTv5 = (TextView) parentLayout.findViewById(R.id.starTv5);
		scoreTv1.setOnClickListener(this);
		scoreTv2.setOnClickListener(this);
		scoreTv3.setOnClickListener(this);
		scoreTv4.setOnClickListener(this);
		scoreTv5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall to default and leave the score unchanged. For example,
		// tapping the third text sets both the score and the level to 3.
		switch (v.getId()) {
		case R.id.starTv1:
			score = 1;
			starImage.getDrawable().setLevel(1);
			break;
		case R.id.starTv2:
			score = 2;
			starImage.getDrawable().setLevel(2);
			break;
		case R.id.starTv3:
			score = 3;
			starImage.getDrawable().setLevel(3);
			break;
		case R.id.starTv4:
			score = 4;
			starImage.getDrawable().setLevel(4);
			break;
		case R.id.starTv5:
			score = 5;
			starImage.getDrawable().setLevel(5);
			break;
		default:
			break;
		}
	}

	public int getScore() {
		return this.score;
	}
}
