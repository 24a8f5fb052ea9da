/*
 * Fits a least-squares polynomial by building orthogonal polynomials one degree at a time with a
 * three-term recurrence, adding each one's weighted share into b. Coefficients are in powers of x
 * minus the mean of x.
 */
package com.lanvorio.graphobfyscated.polyfit;

import java.util.Arrays;

public class PolyFit {
	
	
	// 正交多项式最小二乘拟合, 系数 b 对应 (x - x的平均值) 的各次幂
	public static double[] PolyFit(double[] x,double[] y,int n,double[] b,int m)  {
	 	int i,j,k;
	 	final int M=20;
	 	double[] w=new double[M];
	 	double[] p=new double[M];
	 	double[] q=new double[M];
	 	double d1,d2,d3,d4,av,ad,beta=0.0;
	 	double sw,sy,sx,c,v;
	 	// 残差统计: 平方和, 绝对值和, 最大绝对值
	 	double[] s=new double[3];
	 	// b needs at least the requested m entries, as they are zeroed before m is clamped to n
	 	// and to 20; m counts coefficients, so 3 gives a quadratic.
	 	for(i=0;i<=m-1;i++)
	 		b[i]=0.0;
	 	if(m>n) m=n;
	 	if(m>M) m=M;
	 	d1=0.0;
	 	for(i=0;i<=n-1;i++)
	 		d1=d1+x[i]/(1.0*n);
	 	q[0]=1.0;
	 	d2=1.0*n;
	 	d3=0.0;
	 	d4=0.0;
	 	for(i=0;i<=n-1;i++) {
	 		d3=d3+x[i]-d1;
	 		d4=d4+y[i];
	 	}
	 	av=d4/d2;
	 	ad=d3/d2;
	 	b[0]=av*q[0];
	 	if(m>1) {
	 		p[1]=1.0;
	 		p[0]=-ad;
	 		sw=0.0;
	 		sy=0.0;
	 		sx=0.0;
	 		for(i=0;i<=n-1;i++) {
	 			v=x[i]-d1-ad;
	 			sw=sw+v*v;
	 			sy=sy+y[i]*v;
	 			sx=sx+(x[i]-d1)*v*v;
	 		}
	 		// c projects y on the current polynomial; ad and beta feed the next recurrence step.
	 		c=sy/sw;
	 		ad=sx/sw;
	 		beta=sw/d2;
	 		d2=sw;
	 		b[1]=c*p[1];
	 		b[0]=c*p[0]+b[0];
	 	}
	 	for(j=2;j<=m-1;j++) {
	 		w[j]=p[j-1];
	 		// Recurrence: w = (t - ad) p - beta q, where t = x - d1.
	 		w[j-1]=-ad*p[j-1]+p[j-2];
	 		if(j>=3)
	 			for(k=j-2;k>=1;k--)
	 				w[k]=-ad*p[k]+p[k-1]-beta*q[k];
	 		w[0]=-ad*p[0]-beta*q[0];
	 		sw=0.0;
	 		sy=0.0;
	 		sx=0.0;
	 		for(i=0;i<=n-1;i++) {
	 			v=w[j];
	 			for(k=j-1;k>=0;k--)
	 				v=v*(x[i]-d1)+w[k];
	 			sw=sw+v*v;
	 			sy=sy+y[i]*v;
	 			sx=sx+(x[i]-d1)*v*v;
	 		}
	 		c=sy/sw;
	 		ad=sx/sw;
	 		beta=sw/d2;
	 		d2=sw;
	 		b[j]=c*w[j];
	 		p[j]=w[j];
	 		for(k=j-1;k>=0;k--) {
	 			b[k]=c*w[k]+b[k];
	 			q[k]=p[k];
	 			p[k]=w[k];
	 		}
	 	}
	 	s[0]=0.0;
	 	s[1]=0.0;
	 	s[2]=0.0;
	 	for(i=0;i<=n-1;i++) {
	 		v=b[m-1];
	 		for(k=m-2;k>=0;k--)
	 			v=b[k]+v*(x[i]-d1);
	 		v=v-y[i];
	 		if(Math.abs(v)>s[2])
	 			s[2]=Math.abs(v);
	 		s[0]=s[0]+v*v;
	 		s[1]=s[1]+Math.abs(v);//Absolute value (non-negativity);
	 	}
		return b;
	 }
	
	
	public static void main(String[] args){
		// For y = x + 51 and mean x 6.5, the result starts about 57.5, 1, 0, then zeros.
		double x[]={0,1,2,3,4,5,6,7,8,9,10,11,12,13};//自变量x的取值
		double y[]={51,52,53,54,55,56,57,58,59,60,61,62,63,64};//因变量y的取值
		int n = 14;
		double b[] = new double[n];
		int m=3;//拟合次数
		double r = 0.0;
		double result[]=PolyFit(x, y, n, b, m);
		System.out.println("拟合-->"+Arrays.toString(result));
	}
}
