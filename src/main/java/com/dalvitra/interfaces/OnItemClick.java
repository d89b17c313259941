/*
 * A click callback that passes only the int position of the clicked item.
 */
package com.dalvitra.interfaces;

public interface OnItemClick {
    void onClick(int pos);
}
