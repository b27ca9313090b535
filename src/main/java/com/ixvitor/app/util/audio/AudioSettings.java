/*
 * Holds one process-wide set of Butterworth filters from the iirj library, plus conversion,
 * calibration and magnification numbers that other code reads and changes through accessors. The
 * constructor designs each filter with a fixed order, sample rate and cutoff. readXmlFile starts a
 * thread that either re-designs the first three filters from DCIM/audioSettings.xml or writes
 * their defaults into a new file. Getters hand out the filter objects themselves, so all callers
 * of one getter share that filter's internal state.
 */
package com.ixvitor.app.util.audio;

import android.os.Environment;
import android.util.Xml;

import com.ixvitor.app.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

import uk.me.berndporr.iirj.Butterworth;

public class AudioSettings {

    private static volatile AudioSettings instance;

    private Butterworth scHighFilter;
    private Butterworth high20Filter;
    private Butterworth low1000Filter;
    private Butterworth high100Filter;
    private Butterworth low500Filter;
    private Butterworth low230Filter;
    private Butterworth low1200Filter;
    private int TARGET_SP = 1000;//转化血压
    private int CALIBRATION_SP = 1000;//设置校准系数
    private int MAGNIFICATION = 1;//倍率


    public Butterworth getLow1200Filter() {
        return low1200Filter;
    }

    public void setLow1200Filter(Butterworth low1200Filter) {
        this.low1200Filter = low1200Filter;
    }

    private AudioSettings(){
        scHighFilter = new Butterworth();
        high20Filter = new Butterworth();
        high100Filter = new Butterworth();
        low230Filter = new Butterworth();
        low500Filter = new Butterworth();
        low1000Filter = new Butterworth();
        low1200Filter = new Butterworth();


        // Each call takes order, sample rate in Hz and cutoff in Hz, e.g. high20Filter is a
        // 10th-order high-pass at 4000 Hz sampling that passes above 20 Hz; only low1200Filter
        // uses 8000 Hz sampling, with a 1000 Hz cutoff.
        scHighFilter.highPass(1, 4000.0, 100.0f);
        high20Filter.highPass(10, 4000.0, 20.0f);
        low1000Filter.lowPass(10, 4000.0, 1000.0f);

        high100Filter.highPass(2, 4000.0, 100.0f);
        low500Filter.lowPass(2, 4000.0, 500.0f);
        low230Filter.lowPass(10, 4000.0, 230.0f);

        low1200Filter.lowPass(4, 8000.0, 1000.0f);

    }

    /**
     * Runs on a new thread, so this method returns before the file is read or written, and the
     * filters keep their constructor settings until then.
     */
    private void readXmlFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断本地是否有xml字段  没有就创建
                String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                File file = new File(s + "/audioSettings.xml");
                if(file.exists()){
                    readFileContent(file);
                }else{
                    createFile(file);
                }
            }
        }).start();
    }

    private void createFile(File file) {
        try {
            file.createNewFile();//创建
            FileOutputStream outputStream = new FileOutputStream(file);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "utf-8");
            serializer.startDocument("utf-8", true);//standalone： 是否自动生成DTD, true代表不需要, false代表需要
            // Writes an audios root with one audio element per filter and no indentation, so the
            // first and last child of each audio element are the jieshu and shuzhi elements that
            // readFileContent expects.
            serializer.startTag(null, "audios");
            //添加信息 100最小截至频率
            addData(serializer,"hign100",1,100);
            addData(serializer,"hign20",10,20);
            addData(serializer,"low1000",10,1000);
            serializer.endTag(null,"audios");
            serializer.endDocument();
            outputStream.close();

        }catch (Exception E){
            LogUtils.e("AudioSetting  " + E.getMessage());
            E.printStackTrace();
        }
    }

    /**
     * Writes one filter entry: the id attribute, then jieshu with the order and shuzhi with the
     * cutoff, e.g. ("hign20",10,20) yields an audio element with id hign20 holding jieshu 10 then
     * shuzhi 20.
     */
    private void addData(XmlSerializer serializer,String id,int jieshu,int shuzhi) throws IOException {
        serializer.startTag(null, "audio");
        //设置属性
        serializer.attribute(null, "id", id);

        serializer.startTag(null,"jieshu");
        serializer.text(""+jieshu);
        serializer.endTag(null,"jieshu");

        serializer.startTag(null,"shuzhi");
        serializer.text(""+shuzhi);
        serializer.endTag(null,"shuzhi");
        serializer.endTag(null,"audio");
    }

    /**
     * Entries are matched to filters by position, not by their id attribute; entries after the
     * third are parsed but change no filter.
     */
    private void readFileContent(File file){
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 不展开实体引用
        factory.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new FileInputStream(file));
            NodeList audio = document.getElementsByTagName("audio");
            int length = audio.getLength();
            //遍历每个audio节点下的节点信息
            for (int i = 0; i < length; i++) {
                Node audioNode = audio.item(i);
                // Relies on there being no whitespace between elements, as createFile writes them;
                // otherwise the first and last children would be text nodes.
                Node jieshu = audioNode.getFirstChild();
                Node shuzhi = audioNode.getLastChild();
                int js = Integer.parseInt(jieshu.getTextContent());
                double sz = Double.parseDouble(shuzhi.getTextContent());
                if(i==0) {
                    scHighFilter.highPass(js, 4000.0, sz);
                }else if(i==1) {
                    high20Filter.highPass(js, 4000.0, sz);
                }else if(i==2) {
                    low1000Filter.lowPass(js, 4000.0, sz);
                }

            }
        } catch (ParserConfigurationException | FileNotFoundException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static AudioSettings getInstance() {
        if( null == instance ) {
            synchronized (AudioSettings.class) {
                if( null == instance ) {
                    instance = new AudioSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared instance for every later getInstance call; passing null makes the next
     * call build a fresh one.
     */
    public static void setInstance(AudioSettings instance) {
        AudioSettings.instance = instance;
    }

    public Butterworth getScHighFilter() {
        return scHighFilter;
    }

    /**
     * Setters swap the stored filter object; callers that already fetched the old one keep
     * filtering with it.
     */
    public void setScHighFilter(Butterworth scHighFilter) {
        this.scHighFilter = scHighFilter;
    }

    public Butterworth getHigh20Filter() {
        return high20Filter;
    }

    public void setHigh20Filter(Butterworth high20Filter) {
        this.high20Filter = high20Filter;
    }

    public Butterworth getHigh100Filter() {
        return high100Filter;
    }

    public void setHigh100Filter(Butterworth high100Filter) {
        this.high100Filter = high100Filter;
    }


    public Butterworth getLow1000Filter() {
        return low1000Filter;
    }

    public void setLow1000Filter(Butterworth low1000Filter) {
        this.low1000Filter = low1000Filter;
    }

    public Butterworth getLow230Filter() {
        return low230Filter;
    }

    public void setLow230Filter(Butterworth low230Filter) {
        this.low230Filter = low230Filter;
    }

    public Butterworth getLow500Filter() {
        return low500Filter;
    }

    public void setLow500Filter(Butterworth low500Filter) {
        this.low500Filter = low500Filter;
    }

    public int getTARGET_SP() {
        return TARGET_SP;
    }

    public void setTARGET_SP(int TARGET_SP) {
        this.TARGET_SP = TARGET_SP;
    }

    public int getCALIBRATION_SP() {
        return CALIBRATION_SP;
    }

    public void setCALIBRATION_SP(int CALIBRATION_SP) {
        // A zero calibration factor is ignored, and the previous value, 1000 by default, stays.
        if(CALIBRATION_SP != 0){
            this.CALIBRATION_SP = CALIBRATION_SP;
        }
    }

    public int getMAGNIFICATION() {
        return MAGNIFICATION;
    }

    public void setMAGNIFICATION(int MAGNIFICATION) {
        this.MAGNIFICATION = MAGNIFICATION;
    }
}
