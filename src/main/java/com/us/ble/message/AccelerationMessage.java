/*
 * Decodes notification frames from a BLE device into raw sensor samples, signed angle groups and
 * historical heart-rate peak timestamps. handleMessage reads an operation code from the low nibble
 * of byte 1 and slices fixed offsets out of the rest of the frame. It converts those bytes with
 * Utils helpers and forwards the results to the BLEDevice given to the constructor. Raw heart-rate
 * frames and pointer-move frames go on unchanged, and unknown codes are dropped.
 */
package com.us.ble.message;

import android.util.Log;

import com.us.Utils.Utils;
import com.us.Utils.UtilsTools;
import com.us.ble.central.BLEDevice;
import com.us.ble.central.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class AccelerationMessage extends MessageHandler {
    public static final byte TYPE = 0x07;

    public static final byte DEVICE_RAWACCELERATION = 0x02;//加速度裸数据
    public static final byte DEVICE_RAWHEARTRATE = 0x04;//心率裸数据
    public static final byte DEVICE_RAWGYROSCOPE = 0x0a;//陀螺仪裸数据
    public static final byte DEVICE_RAWMAGNETOMETER = 0x0c;//磁力计裸数据
    public static final byte DEVICE_RAW9AXIS = 0x0e;//9轴裸数据

    //灵敏度设置
    public static final byte DEVICE_SENSITIVITY_SET = 0x06;

    /**
     * 历史心率波峰数据
     */
    public static final byte HISTORICAL_HEART_RATE_PEAK_DATA = 0x07;

    /**
     * 请求挪动历史心率波峰数据指针
     */
    public static final byte REQUEST_MOVE_HISTORICAL_HEART_RATE_PEAK_DATA_POINTER = 0x08;

    /**
     * One formatter belongs to each handler instance, and SimpleDateFormat is not thread-safe, so
     * handleMessage should not run concurrently on the same handler.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String TAG = "AccelerationMessage";
    public AccelerationMessage(BLEDevice BLEDevice) {
        super(BLEDevice);
        // Field initializers run before the constructor body, so sleepTimes is already a list
        // here; this call only reserves room for 600 entries.
        sleepTimes.ensureCapacity(10*60);
    }

    private ArrayList<Long> sleepTimes = new ArrayList<>();

    public void handleMessage(byte[] msg) {
        // Only the low four bits pick the case, so 0x72 and 0x02 both select raw acceleration.
        int operationId = msg[1] & 0x0F;
        switch (operationId) {
            case DEVICE_RAWACCELERATION:
                Log.i(TAG,"加速度裸数据返回:"+ Arrays.toString(msg));

                //取出第3--第20字节
                byte[] realrawacceleration=new byte[18];
                // Bytes 2 to 19 are read, so a frame shorter than 20 bytes throws
                // ArrayIndexOutOfBoundsException.
                System.arraycopy(msg, 2, realrawacceleration, 0, 18);
                // Three samples of 6 bytes each; each sample is decoded by Utils.testtoint, and
                // its first three results become one sendRawAcceleration call.
                for (int i = 0; i < 3; i++) {
                    byte b[]=new byte[6];
                    System.arraycopy(realrawacceleration,i*6,b,0,6);
                    // 加速度
                    mBLEDevice.sendRawAcceleration(Utils.testtoint(b)[0], Utils.testtoint(b)[1], Utils.testtoint(b)[2]);
                }
                break;
            case DEVICE_RAWHEARTRATE:
                Log.i(TAG, "心率裸数据返回:" + Arrays.toString(msg));
                // The whole frame, header bytes included, is passed on for the device to
                // interpret.
                mBLEDevice.sendRawHearRate(msg);
                break;
            case DEVICE_RAWGYROSCOPE:
                Log.i(TAG,"陀螺仪裸数据返回:"+ Arrays.toString(msg));

                //取出第3--第20字节
                byte[] realgyroscope=new byte[18];
                // Same 18-byte, three-sample layout as raw acceleration, also needing at least 20
                // bytes.
                System.arraycopy(msg, 2, realgyroscope, 0, 18);

                for (int i = 0; i < 3; i++) {
                    byte b[]=new byte[6];
                    System.arraycopy(realgyroscope,i*6,b,0,6);
                    //陀螺仪
                    mBLEDevice.sendRawGyroscope(Utils.testtoint(b)[0], Utils.testtoint(b)[1], Utils.testtoint(b)[2]);
                }
                break;
            case DEVICE_RAWMAGNETOMETER:
                Log.i(TAG,"磁力计裸数据返回:"+ Arrays.toString(msg));

                //取出第3--第20字节
                byte[] realmagnetometer=new byte[18];
                // Same 18-byte, three-sample layout again, with one sendRawMagnetometer call per
                // sample.
                System.arraycopy(msg, 2, realmagnetometer, 0, 18);

                for (int i = 0; i < 3; i++) {
                    byte b[]=new byte[6];
                    System.arraycopy(realmagnetometer,i*6,b,0,6);
                    // 磁力计
                    mBLEDevice.sendRawMagnetometer(Utils.testtoint(b)[0], Utils.testtoint(b)[1],Utils.testtoint(b)[2]);
                }
                break;
            case DEVICE_RAW9AXIS:
                Log.i(TAG,"九轴裸数据返回:"+ Arrays.toString(msg));
                //取出第3--第20字节
                byte[] byte_raw9Axis1=new byte[6];
                // The blocks at bytes 2, 8 and 14 are decoded separately but delivered together as
                // nine values in a single call, not one call per block.
                System.arraycopy(msg, 2, byte_raw9Axis1, 0, 6);
                byte[] byte_raw9Axis2=new byte[6];
                System.arraycopy(msg, 8, byte_raw9Axis2, 0, 6);
                byte[] byte_raw9Axis3=new byte[6];
                System.arraycopy(msg, 14, byte_raw9Axis3, 0, 6);
                mBLEDevice.sendRaw9Axis(Utils.testtoint(byte_raw9Axis1)[0],Utils.testtoint(byte_raw9Axis1)[1],Utils.testtoint(byte_raw9Axis1)[2],
                        Utils.testtoint(byte_raw9Axis2)[0],Utils.testtoint(byte_raw9Axis2)[1],Utils.testtoint(byte_raw9Axis2)[2],
                        Utils.testtoint(byte_raw9Axis3)[0],Utils.testtoint(byte_raw9Axis3)[1],Utils.testtoint(byte_raw9Axis3)[2]);
                break;

            case DEVICE_SENSITIVITY_SET:
                //第3、4字节的各位为符号标志,1表示对应的值为负
                int temp1 = ((msg[2] & 0x80) >> 7)&0x0F;
                int temp2= ((msg[2] & 0x40) >> 6)&0x0F;
                int temp3= ((msg[2] & 0x20) >> 5)&0x0F;
                int temp4= ((msg[2] & 0x10) >> 4)&0x0F;
                int temp5= ((msg[2] & 0x08) >> 3)&0x0F;
                int temp6= ((msg[2] & 0x04) >> 2)&0x0F;
                int temp7= ((msg[2] & 0x02) >> 1)&0x0F;
                int temp8= (msg[2] & 0x01)&0x0F;

                int temp9= ((msg[3] & 0x80) >> 7)&0x0F;
                int temp10= ((msg[3] & 0x40) >> 6)&0x0F;
                int temp11= ((msg[3] & 0x20) >> 5)&0x0F;
                int temp12= ((msg[3] & 0x10) >> 4)&0x0F;
                int temp13= ((msg[3] & 0x08) >> 3)&0x0F;
                int temp14= ((msg[3] & 0x04) >> 2)&0x0F;
                int temp15= ((msg[3] & 0x02) >> 1)&0x0F;

                int[] temp_array= new int[]{temp1,temp2,temp3,temp4,temp5,temp6,temp7,temp8,
                        temp9,temp10,temp11,temp12,temp13,temp14,temp15};

                byte[] eluar_array= new byte[15];
                // Bytes 4 to 18 hold one magnitude byte per value, in the same order as the sign
                // flags, so the frame needs at least 19 bytes.
                System.arraycopy(msg,4,eluar_array,0,15);

                int[] interegras= new int[15];
                for (int i = 0; i < interegras.length; i++) {
                    interegras[i]= Utils.bytetoint(eluar_array[i]);
                }

                // A set flag negates the magnitude. For example, with byte 2 = 0x80 and value 0
                // decoded as 10, interegras[0] becomes -10.
                for (int i = 0; i < temp_array.length; i++) {
                    if(temp_array[i]==1){
                        interegras[i]=0-interegras[i];
                    }
                }

                System.out.println("temp1:"+temp1+",temp2:"+temp2+",temp3:"+temp3+",temp4："+
                        temp4+",temp5:"+temp5+",temp6:"+temp6+",temp7:"+temp7+",temp8："+temp8);
                System.out.println("temp9:"+temp9+",temp10:"+temp10+",temp11:"+temp11+",temp12："+
                        temp12+",temp13:"+temp13+",temp14:"+temp14+",temp15:"+temp15);


                int[] temp = new int[3];
                // Group i takes values 3i to 3i+2, so the 15 values make five calls with indexes 0
                // to 4. Reusing temp is fine because each call receives ints rather than the
                // array.
                for (int i = 0; i < 5; i++) {
                    System.arraycopy(interegras, 3*i, temp, 0, 3);
                    mBLEDevice.sendRawEulerangles(i,temp[0], temp[1], temp[2]);
                    L.i("DYK",i+"组pitch:"+temp[0]+",yaw:"+temp[1]+",row:"+temp[2]);
                }
                break;

            case HISTORICAL_HEART_RATE_PEAK_DATA:
                Log.i(TAG,"历史心率波峰数据返回"+ Arrays.toString(msg));
                //取出第3--第17字节
                byte[] realheartrate=new byte[15];
                System.arraycopy(msg, 2, realheartrate, 0, 15);

                long[] longs= new long[3];
                // Three 5-byte records start at bytes 4, 9 and 14, so bytes 4 to 18 are read. In
                // each record the first byte holds the year offset from 2016 in its high nibble
                // and the month in its low nibble.
                for(int i=0;i<3;i++){
                    int year=((msg[4+5*i] & 0xFF)>>4)&0x0F;
                    int realyear =year + 2016;
                    int month=( msg[4+5*i])&0x0F&0x0F;
                    int day=((msg[5+5*i]&0xF8)>>3)&0x1F;
                    int  hour1=(msg[5+5*i]&0x07)<<2;
                    int  hour2=(( msg[6+5*i]&0xC0)>>6)&0x03;
                    // The hour spans two bytes. With second byte 0x2A (00101010), day = 5 and
                    // hour1 = 2 << 2 = 8. With third byte 0x4F (01001111), hour2 = 1, giving hour
                    // 9 and minute 15.
                    int  hour = hour1|hour2;
                    int  minute = msg[6+5*i]&0x3F;
                    int  secondByte=msg[7+5*i]& 0xFF;
                    int  second = (secondByte>>2)&0x3F;
                    int  millis1 = (msg[7+5*i]&0x03)<<8;
                    int  millis2 = msg[8+5*i]&0xFF;
                    // The top six bits of the fourth byte give the seconds. Its low two bits and
                    // the fifth byte form a 10-bit count in 5 ms steps, so millis ranges from 0 to
                    // 5115.
                    int  millis = 5*(millis1|millis2);
                    L.i(TAG, realyear+"年  "+month+" 月 "+day+" 日 "+hour+" 时  "+minute +" 分  "+second+" 秒 "+millis+" 毫秒 " );

                        // Fields are not zero-padded, for example "2020-3-5 9:15:30:250", and this
                        // string, not a parsed date, is what gets sent.
                        String nowtime = realyear+"-"+month+"-"+day+" "+hour+":"+minute +":"+second+":"+millis;
                    try {
                        // The parse result is discarded and a ParseException is only printed, so
                        // sending continues either way.
                        sdf.parse(nowtime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                        // A zero month skips only this record, and later records in the same frame
                        // are still decoded. Months 13 to 15 pass through the empty branch and are
                        // sent like valid ones.
                        if(month==0){
                            longs[i] = 0;
                            continue;
                        }else if(month>0&&month<13){
                        }
                        // Sent for every record but the empty ones, whose month is 0.
                        mBLEDevice.sendRawHearRatePeak(nowtime); //发送数据
                }
                break;
            case REQUEST_MOVE_HISTORICAL_HEART_RATE_PEAK_DATA_POINTER:
                L.i(TAG, "请求挪动历史心率波峰数据指针 "
                        + Arrays.toString(UtilsTools.byteTo16String(msg)));
                // The raw frame is forwarded without decoding.
                mBLEDevice.sendRawHearRatePeakPointer(msg);
                break;
            // Any other low-nibble code, such as 0x01 or 0x03, is ignored without logging.
            default:

                break;
        }
    }
}
