package com.mivorio.dev649829.app796544;

/** Told which photo of the grid was tapped. */
public interface OnPhotoClickListener {
	/**
	 * position is the tapped cell's index in the grid, counted from 0.
	 */
	void onPhotoSelected(int position);
}
