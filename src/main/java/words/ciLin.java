/*
 * Builds nineteen numbered sections, each holding a ping_ch string and a ze_ch string, in the
 * constructor from a pingShui instance's entries plus literal characters. Lookups are plain
 * character searches over those strings: inPingIndex and inZeIndex test one section, inIndex joins
 * them, and the get*Index, isPing and isZe methods walk sections 1 to 19 in order and stop at the
 * first hit. A character listed in several sections is therefore reported under the
 * lowest-numbered one.
 */
package words;

public class ciLin{
	/**
	 * Sized 20 but filled only at 1 to 19: slot 0 stays null, so an Index of 0 makes the in*Index
	 * methods throw NullPointerException, and anything above 19 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] name=new String[20];
	public String[] ping_ch=new String[20];
	public String[] ze_ch=new String[20];
	public ciLin(){
		pingShui ps=new pingShui();
		name[1]="第一部";
		// ps.ch entries are assigned straight to String slots (see section 9), so each section is
		// just the joined text of the listed entries and literals, and order inside it does not
		// matter for lookups.
		ping_ch[1]=""+ps.ch[1]+ps.ch[2];
		ze_ch[1]=""+ps.ch[31]+ps.ch[32]+ps.ch[60]+ps.ch[61];
		name[2]="第二部";
		ping_ch[2]=""+ps.ch[3]+ps.ch[22];
		ze_ch[2]=""+ps.ch[33]+ps.ch[52]+ps.ch[62]+ps.ch[82];
		name[3]="第三部";
		ping_ch[3]=""+ps.ch[4]+ps.ch[5]+ps.ch[8]+"\u7070\u6062\u9b41\u9688\u56de\u5f8a\u69d0\u6885\u679a\u73ab\u5a92\u7164\u96f7\u9893\u5d14\u50ac\u6467\u5806\u966a\u676f\u9185\u5d6c\u63a8\u8bd9\u88f4\u57f9\u76d4\u504e\u7168\u7470\u8334\u8ffd\u80da\u5f98\u576f\u6845\u5080\u5121\u8393";
		ze_ch[3]=""+ps.ch[34]+ps.ch[35]+ps.ch[38]+ps.ch[63]+ps.ch[64]+ps.ch[67]+"\u8d3f\u6094\u7f6a\u9981\u6bcf\u5757\u6c47\u7325\u7480\u78ca\u857e\u5080\u5121\u817f\u4f1a\u65c6\u6700\u8d1d\u6c9b\u9708\u7ed8\u810d\u835f\u72c8\u4fa9\u6867\u8715\u9179\u5916\u5151\u961f\u5185\u8f88\u4f69\u9000\u788e\u80cc\u79fd\u5bf9\u5e9f\u6094\u8bf2\u6666\u6627\u914d\u59b9\u5599\u6e83\u5420\u80ba\u8012\u5757\u7893\u5208\u6096\u7119\u6dec\u6566";
		name[4]="第四部";
		ping_ch[4]=""+ps.ch[6]+ps.ch[7]+"";
		ze_ch[4]=""+ps.ch[36]+ps.ch[37]+ps.ch[65]+ps.ch[66]+"";
		name[5]="第五部";
		ping_ch[5]="\u8857\u978b\u724c\u67f4\u9497\u5dee\u5d16\u5055\u9636\u7686\u8c10\u9ab8\u6392\u4e56\u6000\u6dee\u8c7a\u4faa\u57cb\u973e\u658b\u69d0\u775a\u5d3d\u6977\u79f8\u63e9\u6328\u4ff3\u5f00\u54c0\u57c3\u53f0\u82d4\u62ac\u8be5\u624d\u6750\u8d22\u88c1\u683d\u54c9\u6765\u83b1\u707e\u731c\u5b69\u5f95\u9a80\u80ce\u5509\u5793\u6328\u7691\u5446\u816e";
		ze_ch[5]=""+ps.ch[39]+"\u6d77\u6539\u91c7\u5f69\u5728\u5bb0\u91a2\u94e0\u607a\u5f85\u6b86\u6020\u4e43\u8f7d\u51ef\u95ff\u500d\u84d3\u8fe8\u4ea5\u6cf0\u592a\u5e26\u5916\u76d6\u5927\u6fd1\u8d56\u7c41\u8521\u5bb3\u853c\u61c8\u5ee8\u9082\u9698\u5356\u6d3e\u503a\u602a\u574f\u8beb\u6212\u754c\u4ecb\u82a5\u68b0\u85a4\u62dc\u5feb\u8fc8\u8d25\u7a17\u6652\u7023\u6e43\u5be8\u75a5\u5c4a\u84af\u7bd1\u8489\u559f\u8069\u5757\u60eb\u585e\u7231\u4ee3\u8f7d\u6001\u83dc\u788d\u6234\u8d37\u9edb\u6982\u5cb1\u6e89\u6168\u8010\u5728\u9f10\u73b3\u518d\u888b\u902e\u57ed\u8d49\u8d5b\u5ffe\u66a7\u54b3\u55f3\u7750";
		name[6]="第六部";
		ping_ch[6]=""+ps.ch[11]+ps.ch[12]+"\u9b42\u6d51\u6e29\u5b59\u95e8\u5c0a\u6a3d\u5b58\u6566\u58a9\u7096\u66be\u8e72\u8c5a\u6751\u5c6f\u56e4\u76c6\u5954\u8bba\u660f\u75d5\u6839\u6069\u541e\u836a\u626a\u6606\u9cb2\u5764\u4ed1\u5a5a\u960d\u9ae1\u9984\u55b7\u72f2\u9968\u81c0\u8ddf\u761f\u98e7";
		ze_ch[6]=""+ps.ch[41]+ps.ch[42]+ps.ch[71]+ps.ch[72]+"\u6df7\u68cd\u9603\u6083\u6346\u886e\u6eda\u9ca7\u7a33\u672c\u755a\u7b28\u635f\u5fd6\u56e4\u9041\u5f88\u6c8c\u6073\u57a6\u9f88\u8bba\u6068\u5bf8\u56f0\u987f\u9041\u949d\u95f7\u900a\u5ae9\u6eb7\u8be8\u5dfd\u892a\u55b7\u826e\u63fe";
		name[7]="第七部";
		ping_ch[7]=""+ps.ch[14]+ps.ch[15]+ps.ch[16]+"\u5143\u539f\u6e90\u6c85\u9f0b\u56ed\u8881\u733f\u57a3\u70e6\u8543\u6a0a\u55a7\u8431\u6684\u51a4\u8a00\u8f69\u85e9\u5a9b\u63f4\u8f95\u756a\u7e41\u7ffb\u5e61\u74a0\u9e33\u9e53\u873f\u6e72\u7230\u6380\u71d4\u5708\u8c16";
		ze_ch[7]=""+ps.ch[44]+ps.ch[45]+ps.ch[46]+ps.ch[74]+ps.ch[75]+ps.ch[76]+"\u962e\u8fdc\u665a\u82d1\u8fd4\u53cd\u996d\u5043\u8e47\u742c\u6c85\u5b9b\u5a49\u7579\u83c0\u873f\u7efb\u5dd8\u633d\u5830\u613f\u6028\u4e07\u996d\u732e\u5065\u5efa\u5baa\u529d\u8513\u5238\u8fdc\u4f83\u952e\u8d29\u7548\u66fc\u633d\u7457\u5a9b\u5708";
		name[8]="第八部";
		ping_ch[8]=""+ps.ch[17]+ps.ch[18]+""+ps.ch[19]+"";
		ze_ch[8]=""+ps.ch[47]+ps.ch[48]+ps.ch[49]+ps.ch[77]+ps.ch[78]+ps.ch[79]+"";
		name[9]="第九部";
		ping_ch[9]=ps.ch[20];
		ze_ch[9]=""+ps.ch[50]+ps.ch[80];
		name[10]="第十部";
		ping_ch[10]=""+ps.ch[21]+"\u4f73\u6daf\u86d9\u5a32\u8717\u5a03\u54c7";
		ze_ch[10]=""+ps.ch[51]+ps.ch[81]+"\u5366\u6302\u753b";
		name[11]="第十一部";
		ping_ch[11]=""+ps.ch[23]+ps.ch[24]+ps.ch[25]+"";
		ze_ch[11]=""+ps.ch[53]+ps.ch[54]+ps.ch[83]+ps.ch[84]+"";
		name[12]="第十二部";
		ping_ch[12]=ps.ch[26];
		ze_ch[12]=""+ps.ch[55]+ps.ch[85];
		name[13]="第十三部";
		ping_ch[13]=ps.ch[27];
		ze_ch[13]=""+ps.ch[56]+ps.ch[86]+"";
		name[14]="第十四部";
		ping_ch[14]=""+ps.ch[28]+ps.ch[29]+ps.ch[30]+"";
		ze_ch[14]=""+ps.ch[57]+ps.ch[58]+ps.ch[59]+ps.ch[87]+ps.ch[88]+ps.ch[89]+"";
		name[15]="第十五部";
		// Sections 15 to 19 get empty ping strings, so getPingIndex can only return 0 or 1 to 14,
		// while getZeIndex can return any of 1 to 19.
		ping_ch[15]="";
		ze_ch[15]=""+ps.ch[90]+ps.ch[91]+"";
		name[16]="第十六部";
		ping_ch[16]="";
		ze_ch[16]=""+ps.ch[92]+ps.ch[99]+"";
		name[17]="第十七部";
		ping_ch[17]="";
		ze_ch[17]=""+ps.ch[93]+ps.ch[100]+ps.ch[101]+ps.ch[102]+ps.ch[103]+"";
		name[18]="第十八部";
		ping_ch[18]="";
		ze_ch[18]=""+ps.ch[94]+ps.ch[95]+ps.ch[96]+ps.ch[97]+ps.ch[98]+ps.ch[105]+"";
		name[19]="第十九部";
		ping_ch[19]="";
		ze_ch[19]=""+ps.ch[104]+ps.ch[106]+"";
	}
	//以下为有词林索引判断
	public boolean inIndex(char w,int Index){
			// A character counts as in a section when it appears in either of that section's two
			// strings.
			return inPingIndex(w, Index)||inZeIndex(w, Index);
	}
	public boolean inPingIndex(char w, int Index){
		boolean r=false;
		String x=ping_ch[Index];
		// Matching compares single UTF-16 chars, so only characters that fit in one char can be
		// found; each call scans the whole section string in the worst case.
		char temp[]=x.toCharArray();
		for(int i=0;i<temp.length;i++){
			if(temp[i]==w){
				r=true;
				break;
			}
		}
		return r;
	}
	public boolean inZeIndex(char w, int Index){
		boolean r=false;
		String x=ze_ch[Index];
		char temp[]=x.toCharArray();
		for(int i=0;i<temp.length;i++){
			if(temp[i]==w){
				r=true;
				break;
			}
		}
		return r;
	}
	/**
	 * Example: a character present in ze_ch[3] and ping_ch[7] gives getIndex 3, getPingIndex 7 and
	 * getZeIndex 3, because the loop breaks at the first section that holds it.
	 */
	public int getIndex(char w){//返回w字所在索引，不在任何部中为0，其他返回1~19索引
		int result=0;
		for(int i=1;i<=19;i++){
			if(inIndex(w,i)){
				result=i;
				break;	
			}
		}
		return result;
	}
	public int getPingIndex(char w){//返回w字所在平索引,非平为0，其他返回1~19索引
			int result=0;
			for(int i=1;i<=19;i++){
				if(inPingIndex(w,i)){	
					result=i;
					break;	
				}
			}
			return result;
		}
	public int getZeIndex(char w){//返回w字所在仄索引，非仄为0，其他返回1~19索引
			int result=0;
			for(int i=1;i<=19;i++){
				if(inZeIndex(w,i)){	
					result=i;
					break;	
				}
			}
			return result;
		}
	/**
	 * Same as getPingIndex(w) != 0; a character found in both kinds of string returns true from
	 * both isPing and isZe.
	 */
	public boolean isPing(char w){
		boolean result=false;
		for(int i=1;i<=19;i++){
			if(inPingIndex(w, i)){
				result=true;
				break;
			}
		}
		return result;
	}
	public boolean isZe(char w){
		boolean result=false;
		for(int i=1;i<=19;i++){
			if(inZeIndex(w, i)){
				result=true;
				break;
			}
		}
		return result;
	}
}
