R = src/main/java/com/jalnoro/ebook/R.java

# Packs the manifest and res under R.java's ids; needs javac, aapt2 and android-framework-res.
target/app.apk: $(R) src/main/AndroidManifest.xml src/main/res/* src/main/res/*/*
	javac -d target $(R)
	awk '/class /{t=$$5} /int /{n=$$4; if(t=="style")gsub("_",".",n); print "com.jalnoro.ebook:" t "/" n " = " substr($$6,1,10)}' $(R) >target/ids
	aapt2 compile --dir src/main/res -o target/res.zip
	aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml --stable-ids target/ids -o target/app.apk target/res.zip

# Checks each R id and the app's label and icon in the packed apk; needs the apk.
test: target/app.apk
	aapt2 dump badging $< | grep -qF "application: label='ebook' icon='res/mipmap/ic_launcher.png'"
	aapt2 dump resources $< | awk -F'[:/ ]' 'NR==FNR{sub(/^ +/,"");d[$$0];next} {k="resource " $$NF " " $$2 "/" $$3; if(k in d)p++; else{f++; print "missing " $$0}} END{print p+0 " passed, " f+0 " failed"; exit f>0}' - target/ids
