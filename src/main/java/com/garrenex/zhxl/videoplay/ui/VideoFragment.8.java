package com.garrenex.zhxl.videoplay.ui;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.utils.FlashHelper;

/**
 * Holds twelve arrow images: eight direction arrows and four zoom arrows. A direction event makes
 * the matching arrow flicker through FlashHelper and hides the rest.
 */
public class VideoFragment extends Fragment {

    /**
     * The trailing comment on each binding names the direction event that drives that view in
     * showAnimationDirection. Swapping two bindings swaps which arrow lights up and which rotation
     * it receives.
     */
    @BindView(R.layout.activity_patrol_record)          //left_up
    ImageView mIvDirection1;
    @BindView(R.layout.activity_playback)                //up
    ImageView mIvDirection2;
    @BindView(R.layout.activity_popul_detail)          //right_up
    ImageView mIvDirection3;
    @BindView(R.layout.activity_population_venues)    //left_down
    ImageView mIvDirection4;
    @BindView(R.layout.activity_privacy_policy)         //down
    ImageView mIvDirection5;
    @BindView(R.layout.activity_progress_detail)        //right_down
    ImageView mIvDirection6;
    @BindView(R.layout.activity_progress_web)          //left
    ImageView mIvDirection7;
    @BindView(R.layout.activity_re_handle_detail)      //right
    ImageView mIvDirection8;
    // mIvDirection9 - mIvDirection12: zoom arrows
    @BindView(R.layout.activity_records)
    ImageView mIvDirection9;
    @BindView(R.layout.activity_patrol_search)
    ImageView mIvDirection10;
    @BindView(R.layout.activity_patrol_type_edit)
    ImageView mIvDirection11;
    @BindView(R.layout.activity_photo_view)
    ImageView mIvDirection12;

    /**
     * Takes a direction name and a status. Status "0" starts the flicker on that direction's
     * arrow, and "1" stops it and hides the arrow. Direction matching is exact and case-sensitive,
     * so "left" matches nothing. Because each literal is the receiver of equals, a null direction
     * or status throws nothing: an unknown or null direction changes nothing. Any status other
     * than "0" or "1", null included, leaves the active arrow's visibility and flicker as they
     * were. The rotation is still applied, and except for ZOOM_OUT the other arrows are still
     * stopped and hidden. All twelve fields must already be bound, or the first view touched
     * throws NullPointerException. It changes view state, so it must run on the main thread.
     */
    private void showAnimationDirection(String direction, String status) {

        if ("ZOOM_OUT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection9.setVisibility(View.VISIBLE);
                mIvDirection10.setVisibility(View.VISIBLE);
                mIvDirection11.setVisibility(View.VISIBLE);
                mIvDirection12.setVisibility(View.VISIBLE);
                // Each arrow is made visible before its flicker starts, and on end the flicker is
                // stopped before the arrow is hidden. Every branch keeps this order.
                FlashHelper.getInstance().startFlick(mIvDirection9);
                FlashHelper.getInstance().startFlick(mIvDirection10);
                FlashHelper.getInstance().startFlick(mIvDirection11);
                FlashHelper.getInstance().startFlick(mIvDirection12);
                // The eight direction arrows are cleared here only inside the "0" and "1"
                // branches. For any other status, ZOOM_OUT leaves them as they were, while ZOOM_IN
                // and every single-direction branch clear the other arrows whatever the status.
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            } else if ("1".equals(status)) { // 结束
                // The end of ZOOM_OUT stops and hides the zoom arrows and every direction arrow,
                // so no arrow stays on screen.
                FlashHelper.getInstance().stopFlick(mIvDirection9);
                FlashHelper.getInstance().stopFlick(mIvDirection10);
                FlashHelper.getInstance().stopFlick(mIvDirection11);
                FlashHelper.getInstance().stopFlick(mIvDirection12);
                mIvDirection9.setVisibility(View.INVISIBLE);
                mIvDirection10.setVisibility(View.INVISIBLE);
                mIvDirection11.setVisibility(View.INVISIBLE);
                mIvDirection12.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            }
            // getWidth() / 2 is integer division before widening to float: a width of 45 gives a
            // pivot of 22, not 22.5. Before the view has been laid out its width and height are 0,
            // so the pivot comes out at the top-left corner.
            mIvDirection9.setPivotX(mIvDirection9.getWidth() / 2);
            mIvDirection9.setPivotY(mIvDirection9.getHeight() / 2);
            // ZOOM_OUT turns arrows 9 to 12 to 225, 315, 135 and 45 degrees. ZOOM_IN uses 45, 135,
            // 315 and 225 for the same views, exactly 180 degrees away each (225 vs 45, 315 vs
            // 135). The same four images therefore point the opposite way for the other zoom, so
            // changing one set of angles without the other breaks that pairing.
            mIvDirection9.setRotation(225F);
            mIvDirection10.setPivotX(mIvDirection10.getWidth() / 2);
            mIvDirection10.setPivotY(mIvDirection10.getHeight() / 2);
            mIvDirection10.setRotation(315F);
            mIvDirection11.setPivotX(mIvDirection11.getWidth() / 2);
            mIvDirection11.setPivotY(mIvDirection11.getHeight() / 2);
            mIvDirection11.setRotation(135F);
            mIvDirection12.setPivotX(mIvDirection12.getWidth() / 2);
            mIvDirection12.setPivotY(mIvDirection12.getHeight() / 2);
            mIvDirection12.setRotation(45F);
        }else if ("ZOOM_IN".equals(direction)) {
            // The start of ZOOM_IN only shows and flickers the zoom arrows. The direction arrows
            // are cleared further down, outside the status check.
            if ("0".equals(status)) { // 开始
                mIvDirection9.setVisibility(View.VISIBLE);
                mIvDirection10.setVisibility(View.VISIBLE);
                mIvDirection11.setVisibility(View.VISIBLE);
                mIvDirection12.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection9);
                FlashHelper.getInstance().startFlick(mIvDirection10);
                FlashHelper.getInstance().startFlick(mIvDirection11);
                FlashHelper.getInstance().startFlick(mIvDirection12);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection9);
                FlashHelper.getInstance().stopFlick(mIvDirection10);
                FlashHelper.getInstance().stopFlick(mIvDirection11);
                FlashHelper.getInstance().stopFlick(mIvDirection12);
                mIvDirection9.setVisibility(View.INVISIBLE);
                mIvDirection10.setVisibility(View.INVISIBLE);
                mIvDirection11.setVisibility(View.INVISIBLE);
                mIvDirection12.setVisibility(View.INVISIBLE);
            }
            mIvDirection9.setPivotX(mIvDirection9.getWidth() / 2);
            mIvDirection9.setPivotY(mIvDirection9.getHeight() / 2);
            // Each angle is the ZOOM_OUT angle for the same view plus or minus 180 degrees.
            mIvDirection9.setRotation(45F);
            mIvDirection10.setPivotX(mIvDirection10.getWidth() / 2);
            mIvDirection10.setPivotY(mIvDirection10.getHeight() / 2);
            mIvDirection10.setRotation(135F);
            mIvDirection11.setPivotX(mIvDirection11.getWidth() / 2);
            mIvDirection11.setPivotY(mIvDirection11.getHeight() / 2);
            mIvDirection11.setRotation(315F);
            mIvDirection12.setPivotX(mIvDirection12.getWidth() / 2);
            mIvDirection12.setPivotY(mIvDirection12.getHeight() / 2);
            mIvDirection12.setRotation(225F);
            // This runs after the status check, so ZOOM_IN hides all eight direction arrows for
            // every status, including "1" and unrecognised values.
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
        }  else if ("LEFT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection7.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection7);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
            }
            // The rotation is reapplied on every call, start or end alike, so an arrow's
            // orientation never depends on an earlier call having set it.
            mIvDirection7.setPivotX(mIvDirection7.getWidth() / 2);
            mIvDirection7.setPivotY(mIvDirection7.getHeight() / 2);
            // LEFT uses 0 degrees, and the other directions are clockwise turns from it in
            // 45-degree steps: LEFT_UP 45, UP 90, RIGHT_UP 135, RIGHT 180, RIGHT_DOWN 225, DOWN
            // 270, LEFT_DOWN 315. All eight arrows rely on this one scheme, so a change to one
            // angle must keep the others consistent.
            mIvDirection7.setRotation(0F);
            // Every arrow except mIvDirection7 is stopped and hidden, zoom arrows included. Each
            // direction branch below follows the same pattern, leaving out only its own arrow. As
            // a result, a new direction's start does not need an end event for the previous one:
            // at most one direction arrow, or the zoom group, is visible after any recognised
            // call.
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection8.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection8);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            }
            mIvDirection8.setPivotX(mIvDirection8.getWidth() / 2);
            mIvDirection8.setPivotY(mIvDirection8.getHeight() / 2);
            // This is a half turn from LEFT's 0 degrees.
            mIvDirection8.setRotation(180F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection2.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection2);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
            }
            mIvDirection2.setPivotX(mIvDirection2.getWidth() / 2);
            mIvDirection2.setPivotY(mIvDirection2.getHeight() / 2);
            mIvDirection2.setRotation(90F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection5.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection5);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
            }
            mIvDirection5.setPivotX(mIvDirection5.getWidth() / 2);
            mIvDirection5.setPivotY(mIvDirection5.getHeight() / 2);
            // This is three quarter turns clockwise from LEFT, opposite UP's 90.
            mIvDirection5.setRotation(270F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT_UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection3.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection3);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
            }
            mIvDirection3.setPivotX(mIvDirection3.getWidth() / 2);
            mIvDirection3.setPivotY(mIvDirection3.getHeight() / 2);
            mIvDirection3.setRotation(135F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT_DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection6.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection6);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
            }
            mIvDirection6.setPivotX(mIvDirection6.getWidth() / 2);
            mIvDirection6.setPivotY(mIvDirection6.getHeight() / 2);
            mIvDirection6.setRotation(225F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("LEFT_UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection1.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection1);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
            }
            mIvDirection1.setPivotX(mIvDirection1.getWidth() / 2);
            mIvDirection1.setPivotY(mIvDirection1.getHeight() / 2);
            // This is one 45-degree step clockwise from LEFT, halfway toward UP.
            mIvDirection1.setRotation(45F);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("LEFT_DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection4.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection4);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
            }
            mIvDirection4.setPivotX(mIvDirection4.getWidth() / 2);
            mIvDirection4.setPivotY(mIvDirection4.getHeight() / 2);
            // This is 315 degrees, one 45-degree step counter-clockwise from LEFT, halfway toward
            // DOWN.
            mIvDirection4.setRotation(315F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        }
    }

}
