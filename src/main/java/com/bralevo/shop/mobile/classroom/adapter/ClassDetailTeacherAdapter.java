/*
 * Binds ClassDetailTeacher items from the inherited myList into adapter_class_teacher rows of a
 * photo and a name, reusing recycled rows through a Holder kept in the view tag. A non-empty
 * relative image path is joined to a fixed host prefix and loaded with getFadeOptionsDefault1,
 * where the other adapters here use getFadeOptionsDefault. An empty path shows the head drawable
 * instead.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.ClassDetailTeacher;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class ClassDetailTeacherAdapter extends ListItemAdapter<ClassDetailTeacher> {

	public ClassDetailTeacherAdapter(Context context) {
		super(context);
	}

	class Holder {
		ImageView class_teacher_image;
		TextView class_teacher_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_class_teacher,
					null);
			holder.class_teacher_image = (ImageView) convertView
					.findViewById(R.id.class_teacher_image);
			holder.class_teacher_name = (TextView) convertView
					.findViewById(R.id.class_teacher_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ClassDetailTeacher dis = myList.get(position);
		if (!StringUtils.isEmpty(dis.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +dis.getUrl(),
					holder.class_teacher_image, ImageTools.getFadeOptionsDefault1());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.class_teacher_image);
			// The placeholder is set as the view's background, apart from the image content
			// handled by the loader call just above.
			holder.class_teacher_image.setBackgroundResource(R.drawable.head);
		}
		// An empty name clears the view's current text.
		if (!StringUtils.isEmpty(dis.getName())) {
			holder.class_teacher_name.setText(dis.getName());
		} else {
			holder.class_teacher_name.setText("");
		}
		return convertView;
	}

}
