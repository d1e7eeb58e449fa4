/*
 * Abstract contract for a stored object with a local id, a server id, a parent id and a payload.
 */
package com.evvavo.sdk.android.datasource.dataobjects;

public abstract class BaseDataObject {

    public abstract long getId();

    public abstract void setId(long id);

    public abstract long getServerId();

    public abstract void setServerId(long serverId);

    public abstract long getParentId();

    public abstract void setParentId(long parentId);

    public abstract Object getData();
}
