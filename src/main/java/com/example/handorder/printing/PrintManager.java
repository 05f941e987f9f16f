/*
 * Turns an order's goods list into fixed-width receipt text, with columns and footer lines taken
 * from the "print" SharedPreferences, and sends text or a QR label to the single printer in
 * AppGlobals.printer. Both print paths create that printer if absent, open a connection when it is
 * not connected, print at once when its state is 3, and otherwise reconnect to the stored address.
 * Text that is not printed waits in the static pendingText for PrintHandler.
 */
package com.example.handorder.printing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.example.handorder.bean.GoodsBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.codec.PrinterAddressStore;
import com.example.handorder.ui.PrintMainActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Builds receipt text and sends it to the shared Bluetooth printer in AppGlobals.printer,
 * reusing its connection across instances.
 */
public class PrintManager {
    /**
     * Reaches the printer only if this instance creates AppGlobals.printer; later instances reuse
     * a printer tied to an earlier handler.
     */
    private Handler handler=new PrintHandler(this);
    private PrinterAddressStore addressStore ;
    Context context;
	public PrintManager(Context context)
	{
		this.context = context;
		addressStore=new PrinterAddressStore(this.context);
	}
	
    /**
     * A char never exceeds 65535, so the upper bound never applies and every char from 19968 up
     * counts as wide.
     */
    static boolean isChinese(char ch) {
        return (ch >= 19968 && ch <= 171941);
    }
	
	/**
	 * Two columns per wide char and one per other char; "12台" gives 1 + 1 + 2 = 4.
	 */
	int getWidth(String s)
	{
		int intNum=0;
		char checkWord[] = s.toCharArray();
		for(int i=0;i<checkWord.length;i++)
		{
			if(isChinese(checkWord[i]))
				intNum+=2;
			else
				intNum++;
		}
		return intNum;
	}
	
	/**
	 * Uses content when non-null, else shuxing as two decimals (3.5 gives "3.50"), plus a space. A
	 * setting of "false" keeps the column; any other value, the "true" default included, returns
	 * "".
	 */
	public String formatColumn(String key, String content,double shuxing,String demo,SharedPreferences settings)
	{
		String str="";
		if(content!=null)
		{
			str+=content+" ";	
		}
		else
		{
			DecimalFormat format = new  DecimalFormat( "##0.00" ); 
			str+=format.format(shuxing)+" ";	
		}
		
		// Hidden columns are printed as "false"; pad the cell to the width of the sample text
		if(settings.getString(key, "true").equals("false"))
		{
			String temp = str;
			// Target is sample width plus one, at least 5: sample "12台" and content "A" give str
			// "A " of width 2, so three spaces bring it to 5. Wider content is not padded.
			int nspace = getWidth(demo)+1;
			int leng=getWidth(temp);
			if(nspace<5)
			{
				nspace=5;
			}
			while(nspace-->leng)
			{
				str+=" ";
			}
		}
		else
		{
			return "";
		}
		return str;
	}
	
    /**
     * Runs only while "zskdinit" is missing or empty, so later user changes are kept; these
     * defaults show the pinming, shuliang, danjia and jiage columns.
     */
    void initDefaultSettings(SharedPreferences settings)
    {
    	String isinit = settings.getString("zskdinit", "");
    	if(isinit.length()<=0)
    	{
    		SharedPreferences.Editor edit=settings.edit();
    		edit.putString("bianhao", "true");
        	edit.putString("pinming", "false");
        	edit.putString("guige", "true");
        	edit.putString("danwei", "true");
        	edit.putString("shuliang", "false");
        	edit.putString("danjia", "false");
        	edit.putString("jiage", "false");
        	edit.putString("zskdinit", "true");
        	edit.commit();
    	}
    }
    
	/**
	 * laxiang 0 selects the sales header and customer label, and any other value the purchase
	 * ones; the text then goes through printText and its level check.
	 */
	public void buildOrderReceipt(String duize,int laxiang,List<GoodsBean> arrays,String paiming,String shishoujine,String beizhu){
		SharedPreferences settings=context.getSharedPreferences("print", Context.MODE_PRIVATE);
		initDefaultSettings(settings);
    	String str="";


		String name = settings.getString("companyname", "公司名称");
		if(laxiang==0)
		{
			str+=name+"销售单"+"\n\n";
			str+="客户:"+duize+"\n\n";
		}
		else
		{
			str+=name+"采购单"+"\n\n";
			str+="供应商:"+duize+"\n\n";
		}		
		str+="时间:"+paiming+"\n\n";
    	str+="-------------\n";
		// Longest code and name are used as column width samples
		String demo="";
		String guiget="";
		for(int i=0;i<arrays.size();i++)
		{
			GoodsBean model = arrays.get(i);
			if(demo.length()<model.getCode().length())
			{
				demo = model.getCode();
			}
			if(guiget.length()<model.getName().length())
			{
				guiget=model.getName();
			}
		}
		
		str +=formatColumn("bianhao", "编号", 0, demo, settings);
		str +=formatColumn("pinming", "名称", 0, guiget, settings);
		str +=formatColumn("guige", "规格", 0, "12台", settings);
		str +=formatColumn("danwei", "单位", 0, "台 ", settings);
		str +=formatColumn("shuliang", "数量", 0, "10000.00", settings);
		str +=formatColumn("danjia", "价格", 0, "10000.00", settings);
		str +=formatColumn("jiage", "金额", 0, "10000.00", settings);
    	str +="\n";
		
		float shuliang=0;
		float jine=0;
    	for(int i=0;i<arrays.size();i++)
    	{
    		GoodsBean model = arrays.get(i);
    		double dj = 0;
    		// A zero discounted price falls back to the sell price.
    		if(model.getZhehoujiage()==0)
    		{
    			dj =model.getSellPrice();
    		}
    		else
    		{
    			dj=model.getZhehoujiage();
    		}
    		str +=formatColumn("bianhao", model.getCode(), 0, demo, settings);
    		str +=formatColumn("pinming", model.getName(), 0, guiget, settings);
    		str +=formatColumn("guige", model.getSpec(), 0, "12台", settings);
    		str +=formatColumn("danwei", model.getUnit(), 0, "台 ", settings);
    		str +=formatColumn("shuliang", null, model.getShuliang(), "10000.00", settings);
    		str +=formatColumn("danjia", null, dj, "10000.00", settings);
    		str +=formatColumn("jiage", null, dj*model.getShuliang(), "10000.00", settings);
        	str +="\n";
        	
    		// Totals add up in float and print in float's default form, not the two-decimal
    		// format.
    		jine +=model.getShuliang()*dj;
    		shuliang+=model.getShuliang();
    	}
    	str+="-------------\n";
    	str+="合计  数量:"+shuliang+" "+"金额:"+jine+"\n\n";
    	str+="实收款:"+shishoujine+"\n\n";
    	// loadUserInfo runs even when "caozuoyuan" is set, because the default argument is
    	// evaluated first.
    	name = settings.getString("caozuoyuan", AppDelegate.getInstance().loadUserInfo().getUserName());
    	str+="经手人:"+name+"\n\n";
    	if(beizhu!=null&&beizhu.length()>0)
    	{
    		str+="备注:"+beizhu+"\n\n";
    	}
    	name = settings.getString("xiexie", "谢谢惠顾");
    	String dianhua= settings.getString("dianhua", "");
    	if(name!=null && name.length()>0)
    	{
    		str+=name+"\n\n";
    	}
    	if(dianhua!=null && dianhua.length()>0)
    	{
    		str+=dianhua+"\n";	
    	}
    	str += "\n\n\n";
    	printText(str);
	}
	
	public void printLabel(String title, String code)
	{
		// The QR bitmap prints only when the state is already 3; calls that just open or retry the
		// connection queue nothing, so the label is not printed later.
		Bitmap bitmap = QrCodeEncoder.encode(title,384,384,2);
		if(AppGlobals.printer ==null)
			AppGlobals.printer =new BluetoothPrinter(context,handler);
		if(!AppGlobals.printer.isConnected())
		{
			AppGlobals.printer.openConnection();
		}
		else if(AppGlobals.printer.getState()==3 )
		{
			//打印
			AppGlobals.printer.printBitmap(bitmap);
			AppGlobals.printer.printText(title+"\n");
			AppGlobals.printer.printText(code+"\n");
			// Clears text queued by printText so a later connect message will not print it.
			pendingText=null;
		}	
		else
		{
    		// If the state is still not 3 right after connect to the stored address returns, the
    		// user is sent to PrintMainActivity.
    		AppGlobals.printer.connect(addressStore.getAddress());
    		if(AppGlobals.printer.getState()!=3)
    		{
    			Toast.makeText(context, "请重新配置打印机", 2000).show();
    			Intent intent = new Intent(context, PrintMainActivity.class);
    			context.startActivity(intent);
    		}
		}
	}
	
    /** One for the app: the first PrintManager's handler prints it. */
    static String pendingText;

	public void printText(String content)
	{
		// Stored first so that, with the printer not yet connected, PrintHandler can print it when
		// the connect message arrives.
		pendingText=content;
    	SharedPreferences settings=context.getSharedPreferences("print", Context.MODE_PRIVATE);
    	//判断用户级别
    	if(AppDelegate.getInstance().loadUserInfo().getUserLevel()<3)
    	{
            AlertDialog.Builder ating = new AlertDialog.Builder(context);
            ating.setTitle("提示")
            .setMessage("此功能仅对高级账户开放")
            .setPositiveButton("确定",new DialogDismissListener(this))
            .show(); 	            
	        return;
    	}
      	//打印数据
    	if(AppGlobals.printer ==null)
    		AppGlobals.printer =new BluetoothPrinter(context,handler);
    	if(!AppGlobals.printer.isConnected())
		{
			AppGlobals.printer.openConnection();
		}
		else if(AppGlobals.printer.getState()==3 )
		{
			// ESC/POS GS ! n: character size, 1 = double height
			byte []data = new byte[3];
			// A "ziti" value of "true" gives double height; any other value, the default included,
			// gives normal size.
			if(settings.getString("ziti", "false").equals("true"))
			{
				data[0] = 0x1D;
				data[1] = 0x21;
				data[2] = (byte) 1;
			}
			else
			{
				data[0] = 0x1D;
				data[1] = 0x21;
				data[2] = (byte) 0;
			}
			AppGlobals.printer.printBytes(data);
			AppGlobals.printer.printText(pendingText);
			pendingText=null;
		}
		else
		{
    		AppGlobals.printer.connect(addressStore.getAddress());
    		if(AppGlobals.printer.getState()!=3)
    		{
    			Toast.makeText(context, "请重新配置打印机", 2000).show();
    			Intent intent = new Intent(context, PrintMainActivity.class);
    			context.startActivity(intent);
    		}
    		return;
		}
	}
}
