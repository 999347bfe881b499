/*
 * Gates CropImageFragment's pick and crop actions behind runtime permissions using the
 * permissions.dispatcher helpers: picking needs read storage and cropping needs write storage.
 * Each check method runs the action at once if the permission is held. Otherwise it either hands
 * the fragment a PermissionRequest for a rationale or requests the permission directly under a
 * request code. The fragment must pass its permission results to onRequestPermissionsResult here,
 * which maps the code back to the action and runs it only when the results report a grant.
 */
package com.selvarix.fragment;

import android.os.Build;

import com.selvarix.ui.CropImageFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MainFragmentPermissionsDispatcher {

	private MainFragmentPermissionsDispatcher() {
	}

	public static void pickImageWithCheck(CropImageFragment target) {

		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PICKIMAGE)) {
			target.pickImage();
		} else {
			// When this is true, the fragment's rationale UI decides whether to ask, via proceed()
			// on the request object, instead of the dialog appearing straight away.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_PICKIMAGE)) {
				target.showRationaleForPick(new MainFragmentPermissionsDispatcher.PickImagePermissionRequest(target));
			} else {
				target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);
			}

		}

	}

	public static void cropImageWithCheck(CropImageFragment target) {

		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CROPIMAGE)) {
			target.cropImage();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CROPIMAGE)) {
				target.showRationaleForCrop(new MainFragmentPermissionsDispatcher.CropImagePermissionRequest(target));
			} else {
				target.requestPermissions(PERMISSION_CROPIMAGE, REQUEST_CROPIMAGE);
			}

		}

	}

	public static void onRequestPermissionsResult(CropImageFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PICKIMAGE:
				// For apps targeting M or later, the grant results alone decide; for older targets
				// the permission must also be held right now before the results are consulted.
				if (target.getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PICKIMAGE)) {
					if (PermissionUtils.verifyPermissions(grantResults)) {
						target.pickImage();
					}
				}
				break;
			case REQUEST_CROPIMAGE:
				if (target.getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CROPIMAGE)) {
					if (PermissionUtils.verifyPermissions(grantResults)) {
						target.cropImage();
					}
				}
				break;
		}
	}

	/**
	 * These codes tie each permission result back to its action, so the two values must stay
	 * distinct.
	 */
	private static final int REQUEST_PICKIMAGE = 0;

	private static final int REQUEST_CROPIMAGE = 1;

	private static final String[] PERMISSION_PICKIMAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

	private static final String[] PERMISSION_CROPIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

	/**
	 * Holds the fragment weakly so a pending rationale does not keep it alive; proceed() does
	 * nothing once the fragment has been collected.
	 */
	private static final class PickImagePermissionRequest implements PermissionRequest {
		private final WeakReference<CropImageFragment> weakTarget;

		private PickImagePermissionRequest(CropImageFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		public void proceed() {
			CropImageFragment target = this.weakTarget.get();
			if (target == null) {
				return;
			}

			target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);

		}


		/**
		 * Declining the rationale makes no request and leaves the pick action unrun.
		 */
		public void cancel() {

		}
	}

	private static final class CropImagePermissionRequest implements PermissionRequest {
		private final WeakReference<CropImageFragment> weakTarget;

		private CropImagePermissionRequest(CropImageFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		public void proceed() {
			CropImageFragment target = this.weakTarget.get();
			if (target == null) {
				return;
			}

			target.requestPermissions(PERMISSION_CROPIMAGE, REQUEST_CROPIMAGE);

		}


		/**
		 * Declining the rationale makes no request and leaves the crop action unrun.
		 */
		public void cancel() {

		}
	}
}
