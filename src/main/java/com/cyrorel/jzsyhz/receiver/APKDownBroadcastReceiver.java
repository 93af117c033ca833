/*
 * Base receiver that takes the APKFileEntity out of each broadcast, stored under the entity's
 * class name, and passes it to the subclass's entityReceive.
 */
package com.cyrorel.jzsyhz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrorel.jzsyhz.entity.APKFileEntity;

public abstract class APKDownBroadcastReceiver extends BroadcastReceiver
{
    /**
     * The download pool sends its progress broadcasts with this action, so a registered subclass
     * must filter on it to receive them.
     */
    public static String ACTION_NAME = "APKDownBroadcastReceiver";


    public APKDownBroadcastReceiver()
    {

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        APKFileEntity apkFileEntity = intent.getParcelableExtra(APKFileEntity.class.getName());
        entityReceive(apkFileEntity);
    }

    public abstract void entityReceive(APKFileEntity apkFileEntity);

}
