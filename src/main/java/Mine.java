/*
 * A Swing text editor window: a text pane inside a scroll pane, a status label below it, and File,
 * Edit, Index and About menus. Every menu item sends its clicks to the single actionPerformed
 * method. That method compares the event source with the item fields and hands off to file
 * reading, saving, printing, clipboard actions or one of two dialogs. readData and saveData share
 * currentPath and the enabled state of Save, so Save writes to the path recorded by the last
 * successful open or save. Files are read and written as UTF-8, and failures are reported in the
 * status label.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

/**
 * The frame is its own ActionListener, so every item registered with this reaches actionPerformed.
 */
public class Mine extends JFrame implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	//Phần khai báo
	private JMenuBar menubar;
	private JMenu mFile, mEdit, mAbout, mIndex;
	private JMenuItem itmNew, itmOpen, itmSave, itmSaveAs, itmPrint, itmExit;
	private JMenuItem itmCopy, itmCut, itmPaste, itmDelete;
	private JMenuItem itmAbout;
	private JMenuItem itmIndex;
	private JTextPane tpContent;
	private JLabel lblStatusBar;
	/**
	 * Set only after a successful open or save and null before then. Save is enabled only once it
	 * has been set.
	 */
	private String currentPath;
	/**
	 * Both streams are opened and closed inside one call of readData or saveData, and no other
	 * method uses them.
	 */
	private BufferedReader srcIn;
	private PrintWriter srcOut;
	
	//Phần phương thức khởi tạo
	public Mine(){
		super("Sample's Notepad");
		// Places the window at x=150, y=100 with a size of 400 by 500 pixels.
		this.setBounds(150, 100, 400, 500);
		// Components and menus are built before setVisible, so the window first appears complete.
		this.setUp();
		// Closing the window only disposes this frame, whereas the Exit item ends the whole JVM.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setVisible(true);
	}
	// Phần trung gian
	void setUp(){
		
		// Phần nội dung soạn thảo
		tpContent = new JTextPane();
		tpContent.setText("");
		// CENTER fills whatever space the SOUTH status bar leaves, so the text area grows with the
		// window.
		this.add(new JScrollPane(tpContent), BorderLayout.CENTER);
		
		// Phần thanh trạng thái
		lblStatusBar = new JLabel("Ready");
		this.add(lblStatusBar, BorderLayout.SOUTH);
		
		// Phần thanh thực đơn
		menubar = new JMenuBar();
		this.setJMenuBar(menubar);
		menubar.add(mFile = new JMenu("File"));
		menubar.add(mEdit = new JMenu("Edit"));
		menubar.add(mIndex = new JMenu("Index"));
		menubar.add(mAbout = new JMenu("About"));
		
		// Phần menu con
		mFile.add(itmNew = new JMenuItem("New", KeyEvent.VK_N));
		itmNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
		mFile.addSeparator();
		mFile.add(itmOpen = new JMenuItem("Open", KeyEvent.VK_O));
		itmOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
		mFile.add(itmSave = new JMenuItem("Save", KeyEvent.VK_S));
		itmSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		// Save As has no accelerator, and its listener is registered here rather than in the block
		// further down.
		mFile.add(itmSaveAs = new JMenuItem("Save As", KeyEvent.VK_A));
		itmSaveAs.addActionListener(this);
		mFile.add(itmPrint = new JMenuItem("Print", KeyEvent.VK_P));
		itmPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		mFile.addSeparator();
		mFile.add(itmExit = new JMenuItem("Exit", KeyEvent.VK_X));
		// Alt+X is used because Ctrl+X is taken by Cut.
		itmExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK));
		mEdit.add(itmCopy = new JMenuItem("Copy", KeyEvent.VK_C));
		itmCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		mEdit.add(itmCut = new JMenuItem("Cut", 'u'));
		itmCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		mEdit.add(itmPaste = new JMenuItem("Paste", KeyEvent.VK_P));
		itmPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		mEdit.add(itmDelete = new JMenuItem("Delete", KeyEvent.VK_D));
		itmDelete.addActionListener(this);
		mAbout.add(itmAbout = new JMenuItem("About", KeyEvent.VK_A));
		mIndex.add(itmIndex = new JMenuItem("Index", KeyEvent.VK_D));
		itmIndex.addActionListener(this);
		// Xủ lý khác
		itmSave.setEnabled(false);
		currentPath = null;
		//Gán ActionListener cho các item
		itmAbout.addActionListener(this);
		itmCopy.addActionListener(this);
		itmCut.addActionListener(this);
		itmExit.addActionListener(this);
		itmNew.addActionListener(this);
		itmOpen.addActionListener(this);
		itmPaste.addActionListener(this);
		itmPrint.addActionListener(this);
		itmSave.addActionListener(this);
	}
	// Cửa sổ about
	void aboutDialog(){
		JDialog about = new JDialog(this);
		about.setTitle("Information");
		about.setLayout(new GridLayout(2, 1));
		about.setBounds(200, 200, 200, 100);
		JLabel lblTitle = new JLabel("Bai Thuc Hanh 1", JLabel.CENTER);
		JLabel lblCopyright = new JLabel("© Sample", JLabel.CENTER);
		about.add(lblTitle);
		about.add(lblCopyright);
		about.setVisible(true);
	}
	// Phương thức đọc dữ liệu
	void readData(String path) throws IOException{
		// An explicit UTF-8 charset keeps the decoding independent of the platform default.
		srcIn = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		String line = "";
		String data = "";
		// readLine drops each line terminator, so every line is rejoined with "\n" whatever ending
		// the file used. The last one is dropped again, as saveData ends the file with one.
		while((line=srcIn.readLine())!= null)
			data += line + "\n";
		srcIn.close();
		// For the file "a\nb\n", the loop builds "a\nb\n", and this step trims it to "a\nb".
		if(data.endsWith("\n"))
			data = data.substring(0, data.length() - 1);
		// Hiển thị dữ liệu lên tpContent
		tpContent.setText(data);
		lblStatusBar.setText("Opened: " + path);
		// These updates happen only after the read succeeds. An IOException above leaves the old
		// text, path and Save state in place.
		currentPath = path;
		itmSave.setEnabled(true);
	}
	// Phương thức ghi dữ liệu
	void saveData(String path) throws IOException{
		srcOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path),"UTF-8"));
		// println appends the platform line separator, which readLine recognises and readData
		// strips on reopen.
		srcOut.println(tpContent.getText());
		srcOut.close();
		// PrintWriter hides write errors such as a full disk, so they are checked here.
		if(srcOut.checkError())
			throw new IOException(path + " (write error)");
		// The path and Save state change only after the write is checked, so a failed save leaves
		// them as they were.
		currentPath = path;
		itmSave.setEnabled(true);
		lblStatusBar.setText("Saved: "+path);
	}
	// Phương thức in văn bản
	void printContent(){
		try{
			MessageFormat header = new MessageFormat("Bai Thuc Hanh 1");
			MessageFormat footer = new MessageFormat("Created by Sample's Notepad");
			// The arguments are the header, the footer, show the print dialog, the default print
			// service, no attributes, and interactive mode.
			tpContent.print(header, footer, true, null,null, true);
		}
		catch(Exception e){
			System.out.println("Có lỗi phát sinh");
			lblStatusBar.setText("Not printed: " + e.getMessage());
		}
	}
	// Thống kê số dòng, kí tự, chữ và một số tổ hợp chữ cái
	void indexDialog(){
		JDialog index = new JDialog(this);
		index.setTitle("Indexes Table");
		// Fourteen rows, one for each label added below.
		index.setLayout(new GridLayout(14, 1));
		index.setBounds(200, 200, 200, 500);
		JLabel lblLines = new JLabel("", JLabel.CENTER);
		JLabel lblLetters = new JLabel("", JLabel.CENTER);
		JLabel lblSpace = new JLabel("", JLabel.CENTER);
		JLabel lblWords = new JLabel("", JLabel.CENTER);
		JLabel lblch = new JLabel("", JLabel.CENTER);
		JLabel lbltr = new JLabel("", JLabel.CENTER);
		JLabel lblng = new JLabel("", JLabel.CENTER);
		JLabel lblph = new JLabel("", JLabel.CENTER);
		JLabel lblth = new JLabel("", JLabel.CENTER);
		JLabel lblu = new JLabel("", JLabel.CENTER);
		JLabel lble = new JLabel("", JLabel.CENTER);
		JLabel lblo = new JLabel("", JLabel.CENTER);
		JLabel lbla = new JLabel("", JLabel.CENTER);
		JLabel lbli = new JLabel("", JLabel.CENTER);
		
		// lines starts at 1 so text with no newline, even empty text, counts as one line.
		int characters = 0; int lines = 1; int spaces = 0;
		int ch=0, tr=0, ng=0, ph=0, th=0;
		int u=0, e=0, o=0, a=0, ii=0;
		// The loop stops one character early so that substring(i, i+2) stays in range, and empty
		// text skips the loop entirely. Pairs may overlap and matching is case-sensitive: "chth"
		// gives ch=1 and th=1, while "Ch" counts nothing.
		for(int i=0;i< tpContent.getText().length() - 1;i++){
			if((tpContent.getText().substring(i, i+2)).equals("ch") == true)
				ch++;
			if((tpContent.getText().substring(i, i+2)).equals("tr") == true)
				tr++;
			if((tpContent.getText().substring(i, i+2)).equals("ng") == true)
				ng++;
			if((tpContent.getText().substring(i, i+2)).equals("ph") == true)
				ph++;
			if((tpContent.getText().substring(i, i+2)).equals("th") == true)
				th++;
		}
		// characters counts every character, spaces and newlines included. For "a b\n" this gives
		// characters=4, spaces=1 and lines=2.
		for(int i=0;i< tpContent.getText().length();i++){
			characters++;
			if((tpContent.getText().substring(i, i+1)).equals("u") == true)
				u++;
			if((tpContent.getText().substring(i, i+1)).equals("e") == true)
				e++;
			if((tpContent.getText().substring(i, i+1)).equals("a") == true)
				a++;
			if((tpContent.getText().substring(i, i+1)).equals("o") == true)
				o++;
			if((tpContent.getText().substring(i, i+1)).equals("i") == true)
				ii++;
			if((tpContent.getText().substring(i, i+1)).equals("\n") == true)
				lines++;
			if((tpContent.getText().substring(i, i+1)).equals(" ") == true)
				spaces++;
		}
		// The default delimiters are space, tab, newline, carriage return and form feed, so runs
		// of blanks do not add words: "a  b\n" gives 2.
		StringTokenizer tokens = new StringTokenizer(tpContent.getText());
		lblLetters.setText("Số kí tự: " + characters);
		lblLines.setText("Số dòng: " + lines);
		lblWords.setText("Số chữ: " + tokens.countTokens());
		lblSpace.setText("Số khoảng cách: " + spaces);
		lblch.setText("ch: " + ch);
		lbltr.setText("tr: " + tr);
		lblph.setText("ph: " + ph);
		lblng.setText("ng: " + ng);
		lblth.setText("th: " + th);
		lblu.setText("u: " + u);
		lble.setText("e: " + e);
		lblo.setText("o: " + o);
		lbla.setText("a: " + a);
		lbli.setText("i: " + ii);
		// The rows appear in the order of these add calls, not the order the labels were declared
		// in.
		index.add(lblLines);
		index.add(lblLetters);
		index.add(lblWords);
		index.add(lblSpace);
		index.add(lblch);
		index.add(lblth);
		index.add(lblph);
		index.add(lbltr);
		index.add(lblng);
		index.add(lblu);
		index.add(lble);
		index.add(lbla);
		index.add(lblo);
		index.add(lbli);
		index.setVisible(true);
	}
	// Xử lý sự kiện khi có sự chọn trên Menu
	@Override
	public void actionPerformed(ActionEvent event) {
		// Each menu item is its own object, so the matching branch below identifies the item that
		// was clicked.
		Object obj = event.getSource();
		if(obj.equals(itmExit))
			System.exit(0);
		else if (obj.equals(itmAbout))			
				aboutDialog();
		else if(obj.equals(itmOpen)){
			JFileChooser fileDialog = new JFileChooser();
			// Cancelling or closing the chooser returns something other than APPROVE_OPTION, and
			// nothing changes.
			if(fileDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				try {
					readData(fileDialog.getSelectedFile().getAbsolutePath());
				} catch (IOException e) {
					System.out.println("Có lỗi xảy ra !!");
					lblStatusBar.setText("Not opened: " + e.getMessage());
				}
		}
		else if(obj.equals(itmSave))
			try {
				// Reached only while Save is enabled, which means readData or saveData has already
				// set currentPath.
				saveData(currentPath);
			} catch (UnsupportedEncodingException e) {
				// Phát sinh xử lý ngoại lệ
				System.out.println("Có lỗi xảy ra !!");
			} catch (IOException e) {
				// Phát sinh xử lý ngoại lệ
				System.out.println("Có lỗi xảy ra !!");
				lblStatusBar.setText("Not saved: " + e.getMessage());
			}
		else if(obj.equals(itmSaveAs)){
			JFileChooser fileDialog = new JFileChooser();
			if(fileDialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				try{
					// On success, the chosen path becomes currentPath, so later Save commands
					// write to it.
					saveData(fileDialog.getSelectedFile().getAbsolutePath());
			}
			catch (IOException e){
					System.out.println("Có lỗi xảy ra !!");
					lblStatusBar.setText("Not saved: " + e.getMessage());
			}
		}
		else if(obj.equals(itmNew)){
			// The text is cleared and Save is disabled, but currentPath is kept, so only Open or
			// Save As can enable Save again.
			tpContent.setText("");
			lblStatusBar.setText("Ready");
			itmSave.setEnabled(false);
		}
		else if(obj.equals(itmCopy))
			tpContent.copy();
		else if(obj.equals(itmCut))
			tpContent.cut();
		else if(obj.equals(itmDelete))
			tpContent.replaceSelection("");
		else if(obj.equals(itmPaste))
			tpContent.paste();
		else if(obj.equals(itmPrint))
			printContent();
		else if(obj.equals(itmIndex))
			indexDialog();
	}
	public static void main(String[] args) {
		// The constructor builds the window and shows it.
		new Mine();
	}
}
