/*
 * Both save overloads ignore their arguments and always return false.
 */
package functions;

public class myFile {
	public boolean save(String path,String FileName,String Content){
		return false;
	}
	public boolean save(String FileName,String Content){
		return false;
	}
}
