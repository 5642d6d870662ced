/*
 * Opens an image walkthrough for the chosen help menu item. It writes a title and an ordered array
 * of drawables into the shared ImageInfo.ImageData object, puts that object in a bundle, and shows
 * an ImageFragment on the back stack.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

class ImageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final BookTicketsFirst fragment;
    ImageMenuItemClickListener(BookTicketsFirst fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        // ImageData is a static instance, so each click overwrites the title and images written by
        // the previous click.
        ImageFragment.ImageInfo info = ImageFragment.ImageInfo.ImageData;
        if(itemId == R.id.signUpMenu) {
            info.title = fragment.getString(R.string.b_t_f_singup);
            // Arrays are in display order: sign-up has four images, forgot-password three,
            // book-ticket seven and cancel-ticket five.
            info.imageIds = new int[] {R.drawable.sign_up_one,
                    R.drawable.sign_up_two,
                    R.drawable.sign_up_three,
                    R.drawable.sign_up_four};
        } else if(itemId == R.id.forgotPasswordMenu) {
            info.title = fragment.getString(R.string.forgot_password);
            info.imageIds = new int[] {R.drawable.forgot_password_one,
                    R.drawable.forgot_password_two,
                    R.drawable.forgot_password_three};
        } else if(itemId == R.id.bookTicketMenu) {
            info.title = fragment.getString(R.string.book_ticket);
            info.imageIds = new int[] {R.drawable.book_ticket_one,
                    R.drawable.book_ticket_two,
                    R.drawable.book_ticket_three,
                    R.drawable.book_ticket_four,
                    R.drawable.book_ticket_five,
                    R.drawable.book_ticket_six,
                    R.drawable.book_ticket_seven};
        } else if(itemId == R.id.cancelTicketMenu) {
            info.title = fragment.getString(R.string.cancel_ticket);
            info.imageIds = new int[] {R.drawable.cancel_ticket_one,
                    R.drawable.cancel_ticket_two,
                    R.drawable.cancel_ticket_three,
                    R.drawable.cancel_ticket_four,
                    R.drawable.cancel_ticket_five};
        }
        // An id not matched above still opens the fragment, with whatever ImageData held from the
        // last matched click.
        Bundle extras = new Bundle();
        extras.putSerializable("imageData", info);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, ImageFragment.newInstance(extras), true);
        // Returns false even after handling the item, so the click is reported as not consumed.
        return false;
    }
}
