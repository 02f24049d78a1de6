/*
 * Shows a grid of collage templates and opens the matching editor when one is tapped. The template
 * type from the arguments picks the list: type 1 uses every generated template, and type 2 only
 * those that fit a texture limit derived from the stored PREF_MAX_NUM_OF_TEXTURE value. Each cell
 * draws the template's icon through IOperation, while a tap reads the same element as an ILayout,
 * so list elements must implement both. The host activity must be a TemplateActivity, which
 * chooses the editor class.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.TemplateActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;

import java.io.File;
import java.util.List;

public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Raw list filled in onCreateView. It stays null for any other type, and the grid then treats
	 * it as empty.
	 */
	private List templates;
	private int templateType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_template, container, false);

		// A stored value of 8 or less allows 4 textures, and so does the default 0 when nothing is
		// saved; a stored 16, for example, allows 10.
		int numberOfTexture = 0;
		if (CfManager.getInstance().getInt("PREF_MAX_NUM_OF_TEXTURE",
				0) <= 8) {
			numberOfTexture = 4;
		} else
			numberOfTexture = 10;
		templateType = getArguments().getInt("INTENT_TEMPLATE_TYPE");
		switch (templateType) {
		case 1:
			templates = TemplateGenerator.generateTemplates();
			break;

		case 2:
			templates = TemplateGenerator.generateTemplatesWithTextureLimit(numberOfTexture);
			break;
		}

		GridView gridView = (GridView) view.findViewById(R.id.ops_gv);

		gridView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.part_operation,
							null);
				}

				IOperation ops = (IOperation) templates.get(pos);

				ImageView iconIV = (ImageView) convertView
						.findViewById(R.id.operation_iv);
				iconIV.setImageBitmap(ops.getIcon());

				return convertView;
			}

			@Override
			public long getItemId(int pos) {
				return pos;
			}

			@Override
			public Object getItem(int pos) {
				return null;
			}

			@Override
			public int getCount() {
				return templates == null ? 0 : templates.size();
			}
		});

		gridView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		ILayout layout = (ILayout) templates.get(pos);
		// getActivityClass on the hosting TemplateActivity maps the layout to the editor activity
		// to launch.
		Intent intent = new Intent(getActivity(),
				((TemplateActivity) getActivity())
						.getActivityClass(layout));
		// Destination for the finished collage: a new .jpg in the app save directory, named by the
		// current timestamp.
		intent.putExtra(
				"INTENT_FILE",
				new File(AppUtils.getInstance().getSaveDirectory(), AppUtils
						.getTimestamp() + ".jpg"));

		intent.putExtra("INTENT_TEMPLATE_INDEX", layout.getTemplateIndex());
		// An array sized to the layout's photo count with every element null, for example length 3
		// for a three-photo layout.
		intent.putExtra("INTENT_FILES", new File[layout.getPhotoCount()]);
		startActivity(intent);
	}

}
