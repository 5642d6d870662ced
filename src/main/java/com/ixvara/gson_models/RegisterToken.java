/*
 * Handshake request that also sends IsFCM, set to true for every instance.
 */
package com.ixvara.gson_models;

import android.content.Context;

public class RegisterToken extends RequestHandShake
{
    public boolean IsFCM = true;

    public RegisterToken(Context context)
    {
        super(context);
    }


}
