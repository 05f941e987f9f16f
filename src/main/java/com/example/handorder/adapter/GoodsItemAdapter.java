/*
 * Renders GoodsBean order lines in ruku_item rows: image, code or id, name, brand, unit price,
 * quantity with unit, and subtotal. Images load through the shared ImageLoader instance. Which
 * identifier and which price appear depend on AppGlobals.loginType and on the bean's
 * getZhehoujiage value. Rows are recycled with a GoodsItemHolder kept on each row's tag.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.handorder.R;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.codec.AppGlobals;

import java.util.List;

/*
 商品列表适配器
 */
public class GoodsItemAdapter extends ArrayAdapter<GoodsBean> {

    private Context context;

    public GoodsItemAdapter(Context context, List<GoodsBean> objects) {
        // getView inflates and binds the rows itself and does not use the resource ids given to
        // the base class.
        super(context, R.layout.ruku_item, R.id.ruku_item_iv_image, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsItemHolder holder = null;
        if (convertView == null) {
            // 实例化view
            convertView = View.inflate(context, R.layout.ruku_item, null);
            holder = new GoodsItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsItemHolder) convertView.getTag();
        }
        // The code is shown only when AppGlobals.loginType is "true". Otherwise the id is
        // shown.
        if ("true".equals(AppGlobals.loginType)){
            holder.codeText.setText(getItem(position).getCode() + "");
        }else{
            holder.codeText.setText(getItem(position).getId() + "");
        }
        // A null or empty photo still calls displayImage with null, which clears the image the
        // recycled ImageView showed for an earlier row. The no_img drawable is then set as its
        // background.
        if (getItem(position).getPhoto() != null && !"".equals(getItem(position).getPhoto())) {
            ImageLoader.getInstance().displayImage(
                    getItem(position).getPhoto(), holder.imageView);
        }else{
            ImageLoader.getInstance().displayImage(null, holder.imageView);
            holder.imageView.setBackgroundResource(R.drawable.no_img);
        }
        holder.nameText.setText(getItem(position).getName() + "");
        holder.brandText.setText(getItem(position).getBrand() + "");
        // The sell price is used when getZhehoujiage() is 0, as the order screens do.
        // Otherwise getZhehoujiage is the unit price.
        if (getItem(position).getZhehoujiage() == 0){
            holder.priceText.setText("￥" + getItem(position).getSellPrice());
            // For example, a sell price of 12.5 and a quantity of 3 give 小计:37.5.
            holder.subtotalText.setText("小计:" + getItem(position).getSellPrice() * getItem(position).getShuliang());
        }else {
            holder.priceText.setText("￥" + getItem(position).getZhehoujiage());
            holder.subtotalText.setText("小计:" + getItem(position).getShuliang() * getItem(position).getZhehoujiage());
        }
        // Quantity and unit are joined with no space, so 3 with unit kg reads x3kg.
        holder.quantityText.setText("x" + getItem(position).getShuliang()+getItem(position).getUnit());
        return convertView;
    }
}
