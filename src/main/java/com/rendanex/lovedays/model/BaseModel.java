/*
 * Abstract base for Parcelable model types; it adds no members.
 */
package com.rendanex.lovedays.model;

import android.os.Parcelable;

public abstract class BaseModel implements Parcelable {

}
