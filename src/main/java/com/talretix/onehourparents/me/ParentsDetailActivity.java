/*
 * Shows the parent's avatar, name, phone and address, taken from intent extras, and lets the user
 * change the avatar, the name and the address, each through its own POST request. The name goes
 * from Show_Dialog to DoPostChangNameOrPhone. The address goes through
 * Select_JiaZhangDiZhiActivity, started for result with code 19, then onActivityResult and
 * DoPostChangeLocation. The avatar path opens SelectPicPopupWindow, then a GetPictureFragment from
 * the pick or take cases in onClick, then mOnGetPictureListener and DoPostImageView. A response
 * code of "1" updates the label and, for name and avatar, the shared application.landUser; the
 * server message is toasted whether or not the change succeeded.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.TouXiangBean;
import com.talretix.onehourparents.utils.BitmapLinUtils;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.GetPictureFragment;
import com.talretix.onehourparents.view.SelectPicPopupWindow;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 家长资料页面
 */

public class ParentsDetailActivity extends BaseActivity implements OnClickListener
{

	// 修改家长头像
	private CircleImageView img_parents_touxiang;
	// 修改家长名字
	private TextView tv_parents_name;
	// 修改家长手机号
	private TextView tv_parents_phone;
	// 修改家长家庭地址
	private TextView tv_parents_address;
	// 传入家长头像，修改家长头像时传入网络地址
	private String parents_touXiangUrl;
	// 传入家长名字
	private String parents_name;
	// 传入家长手机号
	private String parents_phone;
	// 传入家长家庭地址
	private String parents_address;
	/**
	 * Reused for the address-picker launch.
	 */
	private Intent intent;
	private GetPictureFragment getPicture;
	// 是否执行如果是修改头像操作开始执行上传头像到服务器的方法
	private boolean isUpdateIcon = false;
	// 获取到的图片地址
	private Uri imageUri = null;
	// 修改头像popupwindows
	private SelectPicPopupWindow spw;
	/**
	 * Kept so the name request's callbacks can close the input dialog once the server answers.
	 */
	private AlertDialog dialog;
	/**
	 * These two come from the caller's extras and are forwarded unchanged to the address picker; a
	 * successful address change does not update them.
	 */
	private String changYongDiZhiJingDu;
	private String changYongDiZhiWeiDu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parents_detail);
		img_parents_touxiang = (CircleImageView) findViewById(R.id.img_parents_touxiang);
		tv_parents_name = (TextView) findViewById(R.id.tv_parents_name);
		tv_parents_phone = (TextView) findViewById(R.id.tv_parents_phone);
		tv_parents_address = (TextView) findViewById(R.id.tv_parents_address);

		findViewById(R.id.ll_parents_touxiang).setOnClickListener(this);
		findViewById(R.id.ll_parents_name).setOnClickListener(this);
		findViewById(R.id.ll_parents_address).setOnClickListener(this);

		parents_touXiangUrl = getIntent().getStringExtra("parents_touXiangUrl");
		parents_name = getIntent().getStringExtra("parents_name");
		parents_phone = getIntent().getStringExtra("parents_phone");
		parents_address = getIntent().getStringExtra("parents_address");
		changYongDiZhiJingDu = getIntent().getStringExtra("changYongDiZhiJingDu");
		changYongDiZhiWeiDu = getIntent().getStringExtra("changYongDiZhiWeiDu");

		// With no name, a single space is shown as the title.
		if (!TextUtils.isEmpty(parents_name))
		{
			showView(parents_name, View.VISIBLE, View.GONE, View.GONE);
		}
		else
		{
			showView(" ", View.VISIBLE, View.GONE, View.GONE);

		}
		// The title bar's right-hand button becomes a confirm button that only closes the screen;
		// each field is already sent to the server when it is changed.
		tv_shaixuan.setVisibility(View.VISIBLE);
		tv_shaixuan.setText("确定");
		tv_shaixuan.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);

		if (!TextUtils.isEmpty(parents_name))
		{
			tv_parents_name.setText(parents_name);

		}
		if (!TextUtils.isEmpty(parents_phone))
		{
			tv_parents_phone.setText(parents_phone);
		}
		if (!TextUtils.isEmpty(parents_address))
		{
			tv_parents_address.setText(parents_address);
		}
		if (!TextUtils.isEmpty(parents_touXiangUrl))
		{
			// The same empty_photo drawable is passed for every image option; with no URL the view
			// keeps its layout image.
			ImageLoader.getInstance().displayImage(parents_touXiangUrl, img_parents_touxiang, ImageTools.getFadeOptions(R.drawable.empty_photo, R.drawable.empty_photo, R.drawable.empty_photo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no result, so nothing changes.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// Matches the request code used when the address picker is started; an empty address
			// clears the label without any server call.
			case 19:// 点击常用地址回显地址
				if (!TextUtils.isEmpty(data.getStringExtra("address")))
				{
					String latitude = data.getStringExtra("latitude");// 纬度
					String longitude = data.getStringExtra("longitude");// 经度
					final String currentLocationStr = data.getStringExtra("address");// 地址位置名
					LogUtils.i(currentLocationStr);
					// The request is sent only when latitude, longitude and address are all
					// present.
					if (latitude != null && longitude != null && currentLocationStr != null)
					{
						DoPostChangeLocation(latitude, longitude, currentLocationStr);
					}
				}
				else
				{
					tv_parents_address.setText("");
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.tv_shaixuan:
			finish();
			break;
		case R.id.ll_parents_touxiang:
			isUpdateIcon = true;
			spw = new SelectPicPopupWindow(this, ParentsDetailActivity.this);
			// The popup gets this activity as its click listener, so its pick and take buttons are
			// handled by the btn_pick_photo and btn_take_photo cases below.
			spw.showAtLocation(line_title, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_parents_name:
			Show_Dialog("请输入名字", "jiazhang");
			break;
		case R.id.ll_parents_address:
			intent = new Intent(mContext, Select_JiaZhangDiZhiActivity.class);
			intent.putExtra("parents_address", parents_address);
			intent.putExtra("changYongDiZhiJingDu", changYongDiZhiJingDu);
			intent.putExtra("changYongDiZhiWeiDu", changYongDiZhiWeiDu);
			startActivityForResult(intent, 19);
			break;

		case R.id.btn_pick_photo:
			// 选择图片
			getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? 2 : 22, true, mOnGetPictureListener);
			getPicture.show(getSupportFragmentManager(), "tag");
			break;
		case R.id.btn_take_photo:
			// 拍摄图片
			getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? 2 : 22, false, mOnGetPictureListener);
			getPicture.show(getSupportFragmentManager(), "tag");
			break;
		default:
			break;
		}
	}

	// 设置姓名
	private void Show_Dialog(String title, final String typeName)
	{
		// Builds an input dialog that stays open until the server replies; the callbacks in
		// DoPostChangNameOrPhone close it. Only typeName "jiazhang" sends a request.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inflate = View.inflate(mContext, R.layout.alertdialog_setting, null);
		TextView text_title = (TextView) inflate.findViewById(R.id.text_title);
		text_title.setText(title);
		final EditText edittext = (EditText) inflate.findViewById(R.id.edittext);
		edittext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Each edit is passed through FilterUtil.stringFilter; if the filter changed the
				// text, setText fires this callback once more, but then the text already matches,
				// so the loop ends there.
				String editable = edittext.getText().toString();
				String str = FilterUtil.stringFilter(editable.toString());
				if (!editable.equals(str))
				{
					edittext.setText(str);
					// 设置新的光标所在位置
					edittext.setSelection(str.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		View btn_chakan = inflate.findViewById(R.id.btn_chakan);

		btn_chakan.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Input is trimmed, so text of only spaces counts as empty: a toast is shown and
				// the dialog stays open.
				String EditextMingZi = edittext.getText().toString().trim();
				if (!TextUtils.isEmpty(EditextMingZi))
				{
					// 请求服务器，修改家长姓名
					if (typeName.equals("jiazhang"))
					{
						DoPostChangNameOrPhone(EditextMingZi);
					}
				}
				else
				{
					showToast("请输入文字");
				}
			}
		});

		builder.setView(inflate);
		// Each tap on the name row builds a new dialog and stores it here, replacing the previous
		// one.
		dialog = builder.show();

	}

	/**
	 *更改家长地址
	 */
	private void DoPostChangeLocation(final String latitude, final String longitude, final String currentLocationStr)
	{
		// Sends the user id, the address text, the longitude as jingDu and the latitude as weiDu.
		// The label changes only when the response code is "1"; on failure only the progress
		// dialog is closed.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("jiaZhangId", application.landUser.getYongHuId());
		params.put("jiaTingDiZhi", currentLocationStr);
		params.put("jingDu", longitude);
		params.put("weiDu", latitude);
		LogUtil.i("xiuGaiJiaZhangAddress>>  http://203.0.113.10:8080/onehour_gateway/xiuGaiJiaZhangJiaTingDiZhi?" + params.toString());
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/xiuGaiJiaZhangJiaTingDiZhi", params, new HttpCallBack()
		{

			@Override
			public void onOk(String json)
			{
				dismissProgressDialog();
				LandBean json2Bean = GsonUtils.json2Bean(json, LandBean.class);
				if (json2Bean.code.equals("1"))
				{
					tv_parents_address.setText(currentLocationStr);
				}
				showToast(json2Bean.message);

			}

			@Override
			public void onFail(String json, Throwable error)
			{
				dismissProgressDialog();

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize)
			{

			}
		});

	}

	// 家长修改姓名
	private void DoPostChangNameOrPhone(final String neirong)
	{
		// Sends the trimmed name. On code "1" the label and application.landUser.zhenShiXingMin
		// both take the new name, so other screens reading the shared user see it. The dialog is
		// closed on success and on failure alike.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("jiaZhangId", application.landUser.getYongHuId());
		params.put("zhenShiXingMing", neirong);
		LogUtil.i("xiuGaiJiaZhangName>>  http://203.0.113.10:8080/onehour_gateway/xiuGaiJiaZhangXingMing?" + params.toString());
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/xiuGaiJiaZhangXingMing", params, new HttpCallBack()
		{

			@Override
			public void onOk(String json)
			{
				LogUtils.i("返回修改家长姓名:" + json);
				LandBean landBean = GsonUtils.json2Bean(json, LandBean.class);
				if (landBean.code.equals("1"))
				{
					tv_parents_name.setText(neirong);
					application.landUser.zhenShiXingMin = neirong;

				}
				showToast(landBean.message);
				dialog.dismiss();
				dismissProgressDialog();

			}

			@Override
			public void onFail(String json, Throwable error)
			{
				dialog.dismiss();
				dismissProgressDialog();

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize)
			{

			}
		});
	}

	/**
	 * 获取图片
	 */

	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener()
	{

		@Override
		public void onComplete(Uri result)
		{

			getPicture.dismiss();
			spw.dismiss();
			imageUri = result;
			if (isUpdateIcon)
			{
				// 如果是头像进入
				DoPostImageView();
			}

		}

		@Override
		public void onCancel()
		{
			getPicture.dismiss();
			spw.dismiss();
		}

	};

	/**
	 * 拿到 uri 转file
	 */
	private File urlToFilePath(Uri uri)
	{
		// Resolves the picked content Uri to a file-system path through BitmapLinUtils so the
		// image can be attached as a file.
		File image = new File(BitmapLinUtils.getPathUri(this, uri));
		return image;
	}

	/**
	 * 设置头像图片
	 */
	private void DoPostImageView()
	{
		// The image is attached as a file. If the file cannot be found, the progress dialog is
		// closed, a toast is shown and no request is made.
		File picFile = urlToFilePath(imageUri);
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("jiaZhangId", application.landUser.getYongHuId());
		try
		{
			params.put("touXiang", picFile);
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			dismissProgressDialog();
			showToast("图片获取失败");
			return;
		}

		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/shangChuanJiaZhangTouXiang", params, new HttpCallBack()
		{

			@Override
			public void onOk(String json)
			{
				LogUtils.i("返回的类型的数据:" + json);
				TouXiangBean landBean = GsonUtils.json2Bean(json, TouXiangBean.class);
				if (landBean.code.equals("1"))
				{
					// Only the first list entry's URL is stored on the shared user. The avatar
					// view is then filled from the local image, not downloaded again.
					application.landUser.touXiangUrl = landBean.list.get(0).touXiang;
					showToast(landBean.message);
					try
					{
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
						img_parents_touxiang.setImageBitmap(bitmap);

					} catch (IOException e)
					{
						// If the local image cannot be decoded, the view keeps its old picture
						// even though the upload succeeded.
						e.printStackTrace();
					}
				}
				else
				{
					showToast(landBean.message);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String json, Throwable error)
			{
				dismissProgressDialog();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize)
			{

			}
		});
	}

}
