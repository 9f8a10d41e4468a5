/*
 * Holds shared parameter keys, validation messages, HTTP status and method identifiers, and one
 * static progress dialog. progressDialog and cancelDialog work on the same static field, so each
 * cancelDialog call needs an earlier progressDialog call and closes only the dialog shown most
 * recently.
 */
package com.bralanix.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.bralanix.R;

public class Constants {


    public static final String READ = "read";


    public static final int HTTP_OK = 200;
    public static final String STATUS_OK = "Success";
    public static final String HOME = "Home";
    public static final String FINALIZE = "Finalize";
    /**
     * Together with HTTP_LOGIN and HTTP_REGISTER, these integer codes cover the values 1 through
     * 6, each used once.
     */
    public static final int METHOD_POST = 3;
    public static final int METHOD_PATCH = 4;
    public static final int METHOD_PUT = 5;
    public static final int METHOD_GET = 6;
    public static final String PATCH_METHOD = "PATCH";
    public static final String PUT_METHOD = "PUT";
    public static final String GET_METHOD = "GET";
    public static final String SUBMIT_REDO = "Submit for Redo";

    public static final String USERID = "userid";
    public static final String FIRSTNAME = "firstname";
    public static final String LASTNAME = "lastname";
    public static final String TYPE = "type";

    public static final String GROUP_ID = "group";
    public static final String GROUP_NAME = "group_name";
    public static final String QUOTE_ID = "quote";
    public static final String EMAIL_ERROR = "Please enter valid email id";
    public static final String EMPTY_ERROR = "Field cannot be empty";
    public static final String NAME_ERROR = "Please enter name";

    public static final String MOBILE_ERROR = "Please enter valid mobile number";

    public static final String PASSWORD_ERROR = "Password should be greater or equal to 6 chars";
    /**
     * One dialog shared by every caller, whatever Context it was made with; it stays null until
     * the first progressDialog call.
     */
    static Dialog dialog;
    public static void progressDialog(Context act) {

        dialog = new Dialog(act,
                android.R.style.TextAppearance_Theme_Dialog);

        // The transparent window background leaves only the progressdialog layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        // Back and outside touches cannot close it, so cancelDialog is the only way this code
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        dialog.show();
    }

    public static void cancelDialog() {
        dialog.dismiss();
    }


    //register
    public static final String EMAIL = "email";
    public static final String city = "city";
    public static final String company = "company";
    public static final String country_id = "country_id";
    public static final String postcode = "postcode";
    public static final String region = "region";
    public static final String street = "street";
    public static final String telephone = "telephone";



    public static final int HTTP_REGISTER = 2;
    public static final int HTTP_LOGIN = 1;


    public static final String POST_METHOD = "POST";



    public static final String COUNTER = "counter";
    public static final String POSITION = "position";

}
