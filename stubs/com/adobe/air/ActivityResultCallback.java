// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
